/*
 * Reports the device's network type by asking ConnectivityManager for the active network on each
 * call, with no cached result. The singleton holds only an application context, replaced on each
 * getInstance, which isWifi queries.
 */
package com.ll.llgame.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network type: 1 none, 2 Wi-Fi, 3 mobile.
 */
public class NetworkStateManager {
    private static NetworkStateManager sInstance;

    private Context mContext;

    private NetworkStateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NetworkStateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkStateManager(context);
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public boolean isWifi() {
        return queryNetworkType(mContext) == 2;
    }

    public static int queryNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing manager, no active network, or a network that is still connecting all count as
        // none, which is 1.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as 3.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }
}
