package com.ll.llgame.account;

/**
 * Whether the settings entry shows a red dot: only for a new app version, and nothing in the app
 * checks for one, so there is none.
 */
public class RedDotManager {

    public static boolean hasRedDot() {
        // Returns false on every call, so the settings entry never shows a dot.
        return false;
    }
}
