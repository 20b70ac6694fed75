/*
 * Fetches the user's questions, with subType 1, or answers, with subType 2, one page at a time by
 * cursor and page, under command 1511.
 */
package com.ll.llgame.api;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * The user's own questions and answers; the reply is a QuestionProto.QuestionResponse.
 */
public class QuestionApi extends BaseApi {
    public static final int CMD = 1511;

    public static boolean getMyQuestions(int cursor, int page, NetCallback callback) {
        return send(RequestProto.MessageReq.newBuilder().setSubType(1).setCursor(cursor).setPage(page),
                callback);
    }

    public static boolean getMyAnswers(int cursor, int page, NetCallback callback) {
        return send(RequestProto.MessageReq.newBuilder().setSubType(2).setCursor(cursor).setPage(page),
                callback);
    }

    /**
     * The body is wrapped by buildRequest under CMD, and the result is whatever NetClient.send
     * returns.
     */
    private static boolean send(RequestProto.MessageReq.Builder req, NetCallback callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
