/*
 * Builds a GameDetailReq keyed by app id or package name, wraps it in a serialized
 * RequestProto.Request, frames it with BaseApi.buildRequest under command 1501, and sends it
 * through NetClient to RuleHolder.SERVER_URL.
 */
package com.ll.llgame.module.game_detail.request;

import android.text.TextUtils;

import config.RuleHolder;

import com.proto.gen.Packet;
import com.protocol.model.RequestProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.ll.llgame.net.BaseApi;

/**
 * 游戏详情请求
 */

public class GameDetailRequest extends BaseApi {

    
    public static boolean requestGameDetail(final String pkgName, final long appId,
            NetCallback callback) {

        RequestProto.GameDetailReq.Builder reqBody = RequestProto.GameDetailReq.newBuilder();

        // A positive app id wins. The package name is used only when the id is zero or negative,
        // and if both are missing the request goes out with neither field set.
        if (appId > 0) {
            reqBody.setAppId(appId);
        } else if (!TextUtils.isEmpty(pkgName)) {
            reqBody.setPkgName(pkgName);
        }

        Packet.Request reqMessage = buildRequest(
                1501, RequestProto.Request.newBuilder()
                        .setRequestType(0).setSource(7)
                        .setGameDetailReq(reqBody)
                        .build().toByteArray());

        // Returns whatever NetClient.send reports; the callback receives the reply.
        return NetClient.getInstance().send(RuleHolder.SERVER_URL, reqMessage.toByteArray(),
                callback);
    }
}
