package com.ll.llgame.request;

import android.text.TextUtils;

import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import config.RuleHolder;

/**
 * Game-list requests: a category's games (reply NetProto.Response), the price-protected games and
 * the open-server remind-me panel (reply Api.ApiResponse).
 */
public class GameCategoryRequest extends BaseApi {
    /**
     * One command for all game-list requests; sub types 1 to 6 pick the kind.
     */
    public static final int CMD = 1504;

    public static boolean requestGameList(long categoryId, int index, int pageSize, int sort,
            NetCallback callback) {
        return send(RequestProto.GameCategoryReq.newBuilder().setSubType(1)
                .setCategoryId(categoryId).setIndex(index).setPageSize(pageSize).setSort(sort), callback);
    }

    /**
     * start goes into the index field and size into pageSize.
     */
    public static boolean requestProtectedGameList(int start, int size, NetCallback callback) {
        return send(RequestProto.GameCategoryReq.newBuilder().setSubType(2)
                .setIndex(start).setPageSize(size), callback);
    }

    public static boolean requestAddProtectedGame(long softId, NetCallback callback) {
        return send(RequestProto.GameCategoryReq.newBuilder().setSubType(3).setSoftId(softId), callback);
    }

    /**
     * The contact may be null; it is sent only when given.
     */
    public static boolean requestProtect(long protectId, String contact, NetCallback callback) {
        RequestProto.GameCategoryReq.Builder req = RequestProto.GameCategoryReq.newBuilder()
                .setSubType(4).setProtectId(protectId);
        // A null contact and an empty contact both leave the field unset.
        if (!TextUtils.isEmpty(contact)) {
            req.setContact(contact);
        }
        return send(req, callback);
    }

    /**
     * Games recommended beside the open-server remind-me panel of a game (reply Api.ApiResponse,
     * soft_list_data).
     */
    public static boolean requestRecommendGames(long softId, int start, int count, NetCallback callback) {
        // start and count travel in the index and pageSize fields.
        return send(RequestProto.GameCategoryReq.newBuilder().setSubType(5).setSoftId(softId)
                .setIndex(start).setPageSize(count), callback);
    }

    /**
     * Asks to be reminded when the game's server opens; the contact may be empty.
     */
    public static boolean requestOpenServerRemind(long softId, String contact, NetCallback callback) {
        return send(RequestProto.GameCategoryReq.newBuilder().setSubType(6).setSoftId(softId)
                .setContact(contact), callback);
    }

    private static boolean send(RequestProto.GameCategoryReq.Builder req, NetCallback callback) {
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
