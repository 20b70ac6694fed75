/*
 * Stores one boolean preference for each asked permission, true only when that permission appears
 * among the granted ones.
 */
package com.ll.llgame.model;

import com.xxlib.utils.storage.Prefs;

import java.util.Arrays;
import java.util.List;

/** Keeps, per permission, whether its last request was granted. */
public class PermissionLog {
    public static void record(List<String> asked, String[] granted) {
        List<String> grantedList = Arrays.asList(granted);
        for (String permission : asked) {
            // An asked permission missing from granted is stored as false, which overwrites an
            // earlier true.
            Prefs.putBoolean("permission_granted_" + permission, grantedList.contains(permission));
        }
    }
}
