/*
 * Builds a QaReq from a start offset, a count and a game id. It wraps the request under command
 * 1506 in a Packet.Request, sends it to the server URL, and returns NetClient's result.
 */
package com.ll.llgame.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * A game's questions and answers; the reply is a QaApi.QaResponse.
 */
public class QaRequest extends BaseApi {
    public static final int CMD = 1506;

    public static boolean requestQuestionList(int start, int count, long softId, NetCallback callback) {
        RequestProto.QaReq req = RequestProto.QaReq.newBuilder()
                .setStart(start).setCount(count).setSoftId(softId).build();
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.toByteArray()).toByteArray(), callback);
    }
}
