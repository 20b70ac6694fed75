/*
 * Voucher requests share one VoucherReq message whose sub type picks the call: 1 a game's voucher
 * list, 2 my voucher list, 3 claim, 4 my fund, 5 a game's fund, 6 voucher rules. The private send
 * wraps it under command 1508 and posts it to the server URL.
 */
package com.ll.llgame.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * Voucher requests; every reply is a ResponseProto.Response (com.proto.data).
 */
public class RequestHelper extends BaseApi {
    public static final int CMD = 1508;

    public static boolean requestGameVoucherList(int type, int page, long gameId, NetCallback callback) {
        // The id field carries the game id here and in the game fund request, but the voucher id
        // in the claim and rules requests. Only the sub type tells the two meanings apart.
        return send(RequestProto.VoucherReq.newBuilder().setSubType(1)
                .setType(type).setPage(page).setId(gameId), callback);
    }

    public static boolean requestMyVoucherList(int status, int type, int page, NetCallback callback) {
        return send(RequestProto.VoucherReq.newBuilder().setSubType(2)
                .setStatus(status).setType(type).setPage(page), callback);
    }

    public static boolean requestClaimVoucher(long voucherId, NetCallback callback) {
        return send(RequestProto.VoucherReq.newBuilder().setSubType(3).setId(voucherId), callback);
    }

    /**
     * Only the sub type is set here; id, status, type and page keep their protobuf defaults.
     */
    public static boolean requestMyVoucherFund(NetCallback callback) {
        return send(RequestProto.VoucherReq.newBuilder().setSubType(4), callback);
    }

    public static boolean requestGameVoucherFund(long gameId, NetCallback callback) {
        return send(RequestProto.VoucherReq.newBuilder().setSubType(5).setId(gameId), callback);
    }

    public static boolean requestVoucherRules(long voucherId, NetCallback callback) {
        return send(RequestProto.VoucherReq.newBuilder().setSubType(6).setId(voucherId), callback);
    }

    private static boolean send(RequestProto.VoucherReq.Builder req, NetCallback callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
