/*
 * Stores each installed package's version name in private shared preferences, keyed by package
 * name; a later install of the same package overwrites the earlier version, and apply writes to
 * disk in the background.
 */
package com.ll.llgame.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.xxlib.utils.AppContext;

/**
 * Records the packages installed while the app runs, with their version names.
 */
public class InstallRecordManager {
    private static final InstallRecordManager INSTANCE = new InstallRecordManager();

    public static InstallRecordManager getInstance() {
        return INSTANCE;
    }

    public void onInstalled(String pkg, String versionName) {
        SharedPreferences prefs = AppContext.getContext()
                .getSharedPreferences("install_records", Context.MODE_PRIVATE);
        prefs.edit().putString(pkg, versionName).apply();
    }
}
