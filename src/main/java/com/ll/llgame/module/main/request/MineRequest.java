package com.ll.llgame.module.main.request;

import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.net.BaseApi;
import com.proto.message.MineProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;

import config.RuleHolder;

/**
 * The "mine" page's request: the signed-in user's VIP level, growth, counts and wallet. The reply
 * arrives in result.data as a MineProto.MineInfoResponse.
 */
public class MineRequest extends BaseApi {
    public static final int CMD_MINE_INFO = 1541;

    public static boolean requestMineInfo(NetCallback callback) {
        // Carries the signed-in user's uin, so the user info must be set before this is called.
        MineProto.MineInfoRequest request = MineProto.MineInfoRequest.newBuilder()
                .setUin(UserInfoManager.getUserInfo().getUin())
                .build();
        // Sent as command 1541 to RuleHolder.SERVER_URL; the returned boolean is NetClient's send
        // result.
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD_MINE_INFO, request.toByteArray()).toByteArray(), callback);
    }
}
