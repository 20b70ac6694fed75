/*
 * Stand-in for the xxlib application-context holder (no registry serves it): the Application
 * sets the context once, the code reads it anywhere.
 */
package com.xxlib.utils;

import android.content.Context;

public class AppContext {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
