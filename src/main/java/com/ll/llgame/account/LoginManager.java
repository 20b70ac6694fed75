package com.ll.llgame.account;

import android.app.Activity;

import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.net.BaseApi;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.message.LoginProto;
import com.proto.message.UserProtocol;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.proto.model.net.NetResult;
import com.xxlib.utils.log.Logger;

import config.RuleHolder;

/**
 * Signs the user in through the server and fetches the signed-in user's info.
 */
public class LoginManager {
    public static final int CMD = 1500;

    /**
     * Sends the login; a successful reply logs the user in and tells the listeners and the waiting
     * login callbacks (code 0). A failed reply leaves the user logged out. Returns false when
     * nothing was sent.
     */
    public static boolean login(final String userName, String password) {
        byte[] body = LoginProto.LoginRequest.newBuilder()
                .setUserName(userName)
                .setPassword(password)
                .build().toByteArray();
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                BaseApi.buildRequest(CMD, body).toByteArray(), new NetCallback() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (!(result.data instanceof UserProtocol.LoginResponse)) {
                            onFailure(result);
                            return;
                        }
                        UserInfoManager.onLoginSuccess((UserProtocol.LoginResponse) result.data, userName);
                        ListenerRegistry.getInstance().notifyChanged(1);
                        ListenerRegistry.getInstance().notifyLoginResult(0);
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        Logger.info("LoginManager", "login failed, code " + result.getCode());
                    }

                    @Override
                    public void onProgress(int current, int total) {
                    }
                });
    }

    /**
     * Fetches the signed-in user's info; with showLoading the top screen shows its loading dialog
     * meanwhile. A failed fetch reaches onResult with code 1.
     */
    public static void requestUserInfo(final LoginCallback callback, boolean showLoading) {
        Activity top = ActivityStack.getTopActivity();
        final BaseActivity host = showLoading && top instanceof BaseActivity ? (BaseActivity) top : null;
        if (host != null) {
            host.showLoading();
        }
        UserInfoManager.refreshUserInfo(new UserInfoManager.UpdateCallback() {
            @Override
            public void onSuccess() {
                if (host != null) {
                    host.hideLoading();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (host != null) {
                    host.hideLoading();
                }
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        });
    }

    public interface LoginCallback {
        void onSuccess();

        void onResult(int code);
    }
}
