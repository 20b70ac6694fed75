/*
 * Stand-in for the network library's client (no registry serves the library): it hands every request
 * to the in-process server stand-in (ServerStandIn) and delivers the answer to the callback on the
 * main thread.
 */
package com.proto.model.net;

import android.os.Handler;
import android.os.Looper;

public final class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    public static NetClient getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false, and never calls the callback, when nothing was sent.
     */
    public boolean send(String route, byte[] bytes, final NetCallback callback) {
        if (route == null || bytes == null) {
            return false;
        }
        final NetResult result = ServerStandIn.receive(route, bytes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
        return true;
    }
}
