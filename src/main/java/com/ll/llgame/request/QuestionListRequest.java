/*
 * Builds a QuestionListReq with a game id, page index and page size. It serializes the request
 * inside a Packet.Request under command 1507 and hands the bytes and callback to NetClient,
 * returning its result.
 */
package com.ll.llgame.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * A game's activity notices; the reply is an ActivityApi.ActivityListResponse.
 */
public class QuestionListRequest extends BaseApi {
    public static final int CMD = 1507;

    public static boolean requestList(long softId, int index, int pageSize, NetCallback callback) {
        RequestProto.QuestionListReq req = RequestProto.QuestionListReq.newBuilder()
                .setSoftId(softId).setIndex(index).setPageSize(pageSize).build();
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.toByteArray()).toByteArray(), callback);
    }
}
