package com.ll.llgame.config;

import android.content.Context;

import java.io.File;

/**
 * The app's local file locations, set once at start.
 */
public class AppPathConfig {
    /**
     * Null until init runs; call init before reading either path.
     */
    public static String DATA_PATH;
    public static String userInfoPath;

    public static void init(Context context) {
        // Ends with a separator, so names can be appended directly.
        DATA_PATH = context.getFilesDir().getAbsolutePath() + File.separator;
        userInfoPath = DATA_PATH + "user" + File.separator + "userInfo";
    }
}
