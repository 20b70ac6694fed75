package com.ll.llgame.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * Asks the server for the signed-in user's info; the reply is a UserProtocol.Response.
 */
public class RequestSender extends BaseApi {
    public static final int CMD = 1503;

    /**
     * The body is an empty UserInfoReq, so only the command says what is asked.
     */
    public static boolean send(NetCallback callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, RequestProto.UserInfoReq.newBuilder().build().toByteArray()).toByteArray(),
                callback);
    }
}
