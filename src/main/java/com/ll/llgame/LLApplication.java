package com.ll.llgame;

import android.app.Application;

import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.config.AppPathConfig;
import com.xxlib.utils.AppContext;

/** Sets up what the code reads globally. */
public class LLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        AppPathConfig.init(this);
        UserInfoManager.init(this);
    }
}
