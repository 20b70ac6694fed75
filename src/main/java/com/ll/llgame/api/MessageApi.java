/*
 * Builds MessageReq bodies and sends them under command 1510 through the shared NetClient to the
 * server URL. subType picks the action: 1 fetches a page by cursor, 2 marks the listed ids with
 * flag, and 3 marks every message of a type with flag. Each method returns NetClient.send's own
 * answer.
 */
package com.ll.llgame.api;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import java.util.ArrayList;

import config.RuleHolder;

/**
 * Private-message requests; every reply is a PrivateProto.PrivateResponse.
 */
public class MessageApi extends BaseApi {
    public static final int CMD = 1510;

    public static boolean getMessages(int type, int cursor, int page, NetCallbackWrapper callback) {
        return send(RequestProto.MessageReq.newBuilder().setSubType(1)
                .setType(type).setCursor(cursor).setPage(page), callback);
    }

    public static boolean markRead(int type, ArrayList<Long> ids, int flag, NetCallbackWrapper callback) {
        return send(RequestProto.MessageReq.newBuilder().setSubType(2)
                .setType(type).addAllIds(ids).setFlag(flag), callback);
    }

    public static boolean markAll(int type, int flag, NetCallbackWrapper callback) {
        return send(RequestProto.MessageReq.newBuilder().setSubType(3).setType(type).setFlag(flag), callback);
    }

    /**
     * The three public methods share this helper, so each request body is wrapped the same way by
     * buildRequest under CMD.
     */
    private static boolean send(RequestProto.MessageReq.Builder req, NetCallbackWrapper callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
