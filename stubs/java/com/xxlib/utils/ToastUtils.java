/*
 * Stand-in for the xxlib toast helper (no registry serves it): shows a short toast with the app
 * context, on the main thread.
 */
package com.xxlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int textRes) {
        show(AppContext.getContext().getString(textRes));
    }
}
