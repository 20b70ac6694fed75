/*
 * Stand-in for the xxlib color helper (no registry serves it).
 */
package com.xxlib.utils.color;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    /** Parses "#rrggbb", "#aarrggbb" (the "#" may be left out); the fallback when it can't. */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        String text = color.trim();
        try {
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
