/*
 * Checks permissions against the app context and logs what requests got.
 */
package com.ll.llgame.model;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.xxlib.utils.AppContext;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tells which permissions are missing before a request, and reports what a request got. */
public class PermissionReporter {
    private static final String TAG = "PermissionReporter";

    /**
     * Keeps the given order; an empty array gives an empty list, and any permission not reported
     * as granted counts as denied.
     */
    public static List<String> getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void report(String page, List<String> asked, String[] granted) {
        // Only logs the page with the asked list and the granted array; nothing is stored.
        Logger.info(TAG, page + " asked " + asked + ", granted " + Arrays.toString(granted));
    }
}
