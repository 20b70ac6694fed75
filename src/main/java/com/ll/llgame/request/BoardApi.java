/*
 * Board requests all share one BoardReq message, whose sub type picks the operation: 1 my likes, 2
 * like a comment, 3 comment list, 4 game board info, 5 messages. The private send wraps the
 * serialized request in a Packet.Request under command 1505 and posts it to the server URL. Each
 * method returns whatever NetClient.send returns.
 */
package com.ll.llgame.request;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * Board requests: comments, likes and board info (reply UserOperationLog.BoardResponse), and the
 * system messages (reply SystemProto.SystemResponse).
 */
public class BoardApi extends BaseApi {
    public static final int CMD = 1505;

    public static boolean requestMyLikeList(NetCallback callback) {
        return send(RequestProto.BoardReq.newBuilder().setSubType(1), callback);
    }

    public static boolean requestLikeComment(long commentId, NetCallback callback) {
        return send(RequestProto.BoardReq.newBuilder().setSubType(2).setCommentId(commentId), callback);
    }

    public static boolean requestCommentList(int sortType, String pkgName, long softId, int index,
            int pageSize, NetCallback callback) {
        RequestProto.BoardReq.Builder req = RequestProto.BoardReq.newBuilder().setSubType(3)
                .setSortType(sortType).setSoftId(softId).setIndex(index).setPageSize(pageSize);
        // Protobuf setters throw on a null string, so the package name is set only when given. A
        // null leaves the field unset.
        if (pkgName != null) {
            req.setPkgName(pkgName);
        }
        return send(req, callback);
    }

    public static boolean requestGameBoardInfo(long gameId, NetCallback callback) {
        return send(RequestProto.BoardReq.newBuilder().setSubType(4).setSoftId(gameId), callback);
    }

    /**
     * The cursor goes into the index field and the page into page size, the same fields the
     * comment list uses for paging.
     */
    public static boolean getMessages(int cursor, int page, NetCallback callback) {
        return send(RequestProto.BoardReq.newBuilder().setSubType(5).setIndex(cursor).setPageSize(page),
                callback);
    }

    /**
     * Serializes twice: the BoardReq bytes become the packet body, then the whole packet becomes
     * the bytes NetClient sends.
     */
    private static boolean send(RequestProto.BoardReq.Builder req, NetCallback callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
