/*
 * Stand-in for the xxlib time helper (no registry serves it).
 */
package com.xxlib.utils;

public class TimeUtils {

    /** The current time in ms. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
