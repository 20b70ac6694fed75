package com.ll.llgame;

import android.app.Application;

import com.xxlib.utils.AppContext;

/** Sets up what the code reads globally. */
public class LLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
    }
}
