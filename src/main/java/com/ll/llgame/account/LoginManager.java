package com.ll.llgame.account;

import android.app.Activity;

import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;

/**
 * Fetches the signed-in user's info.
 */
public class LoginManager {
    /**
     * Fetches the signed-in user's info; with showLoading the top screen shows its loading dialog
     * meanwhile. A failed fetch reaches onResult with code 1.
     */
    public static void requestUserInfo(final LoginCallback callback, boolean showLoading) {
        Activity top = ActivityStack.getTopActivity();
        // A loading dialog is shown only when asked and only if the top screen is a BaseActivity.
        // Otherwise host stays null and nothing is shown or hidden.
        final BaseActivity host = showLoading && top instanceof BaseActivity ? (BaseActivity) top : null;
        if (host != null) {
            host.showLoading();
        }
        // Both outcomes hide the dialog first and then call back. The callback may be null.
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

        /**
         * From requestUserInfo this only ever receives 1, which means the fetch failed.
         */
        void onResult(int code);
    }
}
