/*
 * Builds favorite requests and sends them to the favorite server. Each public method fills one
 * inner protobuf message and wraps it in a FavoriteReq with op type 0 and a sub type that matches
 * the inner field being set. It serializes that FavoriteReq as the payload of a Packet.Request
 * built with command 1526, then gives the packet bytes and the caller's callback to the NetClient
 * singleton. The boolean result is whatever send returns, and replies arrive only through the
 * callback. No method keeps state, so the methods can be called in any order.
 */
package com.ll.llgame.module.favorite.request;

import config.RuleHolder;
import com.proto.gen.Packet;
import com.game.protocol.FavoriteProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.ll.llgame.net.BaseApi;

public class FavoriteRequest extends BaseApi {
    /**
     * 添加收藏
     */
    public static boolean addFavorite(long id, int type, NetCallback callback) {
        // The item id and its type go into the add message. Sub type 1 below tells the receiver
        // that this field is the one set.
        FavoriteProto.AddFavoriteReq request = FavoriteProto.AddFavoriteReq.newBuilder()
                .setId(id)
                .setType(type)
                .build();
        // The request is serialized twice. The FavoriteReq bytes become the payload passed to
        // buildRequest, and that packet is serialized again for sending.
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(1)
                .setAddFavoriteReq(request)
                .build()
                .toByteArray());

        // The send result is returned unchanged, so callers get true or false from NetClient
        // rather than from the server's answer.
        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }

    /**
     * 取消收藏
     */
    public static boolean removeFavorite(long id, int type, NetCallback callback) {
        FavoriteProto.RemoveFavoriteReq request = FavoriteProto.RemoveFavoriteReq.newBuilder()
                .setId(id)
                .setType(type)
                .build();
        // This has the same shape as addFavorite, but sub type 3 is paired with the
        // removeFavoriteReq field.
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(3)
                .setRemoveFavoriteReq(request)
                .build()
                .toByteArray());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }

    /**
     * 拉取收藏列表
     */
    public static boolean getFavoriteList(int type, NetCallback callback) {
        FavoriteProto.FavoriteListReq request = FavoriteProto.FavoriteListReq.newBuilder()
                .setType(type)
                .build();
        // Sub type 5 pairs with FavoriteListReq; the type asks for game (1) or account (2) ids.
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(5)
                .setFavoriteListReq(request)
                .build()
                .toByteArray());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }

    /**
     * Unlike addFavorite, the inner message carries a num instead of a type. It is sent with sub
     * type 7.
     */
    public static boolean addFavoriteItem(long id, int num, NetCallback callback) {
        FavoriteProto.AddFavoriteItemReq request = FavoriteProto.AddFavoriteItemReq.newBuilder()
                .setId(id)
                .setNum(num)
                .build();
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(7)
                .setAddFavoriteItemReq(request)
                .build()
                .toByteArray());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }

    /**
     * This mirrors addFavoriteItem with the remove message and sub type 9.
     */
    public static boolean removeFavoriteItem(long id, int num, NetCallback callback) {
        FavoriteProto.RemoveFavoriteItemReq request = FavoriteProto.RemoveFavoriteItemReq.newBuilder()
                .setId(id)
                .setNum(num)
                .build();
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(9)
                .setRemoveFavoriteItemReq(request)
                .build()
                .toByteArray());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }

    /**
     * 拉取收藏的游戏列表; sub type 11.
     */
    public static boolean requestGameFavoriteList(int type, int index, NetCallback callback) {
        // Delegates with sub type 11, so the request differs from requestAccountFavoriteList only
        // in that number.
        return requestTypedList(11, type, index, callback);
    }

    /**
     * 拉取收藏的账号列表; sub type 13.
     */
    public static boolean requestAccountFavoriteList(int type, int index, NetCallback callback) {
        return requestTypedList(13, type, index, callback);
    }

    /**
     * Shared body for sub types 11 and 13. Unlike getFavoriteList, it also sets index. For
     * example, requestGameFavoriteList(1, 20, cb) sends sub type 11 with type 1 and index 20.
     */
    private static boolean requestTypedList(int subType, int type, int index, NetCallback callback) {
        FavoriteProto.FavoriteListReq request = FavoriteProto.FavoriteListReq.newBuilder()
                .setIndex(index)
                .setType(type)
                .build();
        Packet.Request req = buildRequest(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(subType)
                .setFavoriteListReq(request)
                .build()
                .toByteArray());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.toByteArray(), callback);
    }
}
