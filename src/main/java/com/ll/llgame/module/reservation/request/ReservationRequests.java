/*
 * Builds ReservationReq messages whose sub type selects the action, and sends each one under
 * command 1513 to the server URL. Every method returns NetClient's boolean for whether the request
 * went out.
 */
package com.ll.llgame.module.reservation.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * Reservation requests; every reply is a ServerProtos.Response.
 */
public class ReservationRequests extends BaseApi {
    /**
     * Every reservation request uses this command number, whatever its sub type.
     */
    public static final int CMD = 1513;

    /**
     * Sub type 1 lists the user's reservations; start and count page through them, and the
     * presenter passes 0 and 1000.
     */
    public static boolean requestMyReservationList(int start, int count, boolean flag, NetCallback callback) {
        return send(RequestProto.ReservationReq.newBuilder().setSubType(1)
                .setStart(start).setCount(count).setFlag(flag), callback);
    }

    public static boolean requestUnreadCount(NetCallback callback) {
        return send(RequestProto.ReservationReq.newBuilder().setSubType(2), callback);
    }

    public static boolean requestReserve(long id, NetCallback callback) {
        return send(RequestProto.ReservationReq.newBuilder().setSubType(3).setId(id), callback);
    }

    public static boolean requestWish(long id, NetCallback callback) {
        return send(RequestProto.ReservationReq.newBuilder().setSubType(4).setId(id), callback);
    }

    public static boolean submitPhoneNum(long reservationId, String phoneNum, NetCallback callback) {
        return send(RequestProto.ReservationReq.newBuilder().setSubType(5)
                .setId(reservationId).setPhoneNum(phoneNum), callback);
    }

    /**
     * The contact may be empty; it is sent only when given.
     */
    public static boolean requestApplyNewGame(String message, String contact, NetCallback callback) {
        // Sub type 6 applies for a new game.
        RequestProto.ReservationReq.Builder req = RequestProto.ReservationReq.newBuilder().setSubType(6);
        // Protobuf setters throw on null, so each field is set only when the value is not null.
        if (message != null) {
            req.setMessage(message);
        }
        if (contact != null) {
            req.setContact(contact);
        }
        return send(req, callback);
    }

    private static boolean send(RequestProto.ReservationReq.Builder req, NetCallback callback) {
        // The request is serialised, wrapped by buildRequest with CMD, and the wrapper is
        // serialised again before it is sent.
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
