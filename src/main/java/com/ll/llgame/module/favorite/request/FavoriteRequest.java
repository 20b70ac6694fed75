package com.ll.llgame.module.favorite.request;

import config.RuleHolder;
import com.game.protocol.BaseProto;
import com.game.protocol.FavoriteProto;
import com.game.protocol.net.NetCallback;
import com.game.protocol.net.NetClient;
import com.ll.llgame.api.BaseApi;

/**
 * Every request here is wrapped under the same base id 1526 with op type 0; only the sub type and
 * the matching payload field tell the server which action is meant.
 */
public class FavoriteRequest extends BaseApi {
    /**
     * 添加收藏
     */
    public static boolean addFavorite(int id, int type, NetCallback callback) {
        FavoriteProto.AddFavoriteReq request = FavoriteProto.AddFavoriteReq.newBuilder()
                .setId(id)
                .setType(type)
                .b();
        // Sub type 1 pairs with AddFavoriteReq; the sub type and the payload setter must change
        // together or the server reads the wrong body.
        BaseProto.Request req = getBaseReq(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(1)
                .setAddFavoriteReq(request)
                .b()
                .bq());

        // The boolean is only whether the send was accepted by NetClient; the server's answer
        // arrives later through callback.
        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.bq(), callback);
    }

    /**
     * 取消收藏
     */
    public static boolean removeFavorite(int id, int type, NetCallback callback) {
        FavoriteProto.RemoveFavoriteReq request = FavoriteProto.RemoveFavoriteReq.newBuilder()
                .setId(id)
                .setType(type)
                .b();
        // Sub type 3 pairs with RemoveFavoriteReq.
        BaseProto.Request req = getBaseReq(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(3)
                .setRemoveFavoriteReq(request)
                .b()
                .bq());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.bq(), callback);
    }

    /**
     * 拉取收藏列表
     */
    public static boolean getFavoriteList(int index, NetCallback callback) {
        FavoriteProto.FavoriteListReq request = FavoriteProto.FavoriteListReq.newBuilder()
                .setIndex(index)
                .b();
        // Sub type 5 pairs with FavoriteListReq; index is passed through unchanged for paging.
        BaseProto.Request req = getBaseReq(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(5)
                .setFavoriteListReq(request)
                .b()
                .bq());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.bq(), callback);
    }

    /**
     * Unlike addFavorite, the id here is a long and a count is sent instead of a type; sub type 7.
     */
    public static boolean addFavoriteItem(long id, int num, NetCallback callback) {
        FavoriteProto.AddFavoriteItemReq request = FavoriteProto.AddFavoriteItemReq.newBuilder()
                .setId(id)
                .setNum(num)
                .b();
        BaseProto.Request req = getBaseReq(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(7)
                .setAddFavoriteItemReq(request)
                .b()
                .bq());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.bq(), callback);
    }

    public static boolean removeFavoriteItem(long id, int num, NetCallback callback) {
        FavoriteProto.RemoveFavoriteItemReq request = FavoriteProto.RemoveFavoriteItemReq.newBuilder()
                .setId(id)
                .setNum(num)
                .b();
        // Sub type 9 pairs with RemoveFavoriteItemReq.
        BaseProto.Request req = getBaseReq(1526, FavoriteProto.FavoriteReq.newBuilder()
                .setOpType(0)
                .setSubType(9)
                .setRemoveFavoriteItemReq(request)
                .b()
                .bq());

        return NetClient.getInstance().send(RuleHolder.FAVORITE_SERVER, req.bq(), callback);
    }
}
