/*
 * Stand-in for the xxlib string helper (no registry serves it).
 */
package com.xxlib.utils;

import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.Locale;

public class StringUtils {

    /** Hides the middle four digits of a phone number: 13812345678 gives 138****5678. */
    public static String maskPhoneNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        int end = phone.length() - 4;
        int start = Math.max(0, end - 4);
        StringBuilder masked = new StringBuilder(phone.substring(0, start));
        for (int i = start; i < end; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(end)).toString();
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String text = html == null ? "" : html;
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
    }

    /** The text without surrounding white space ("" for null). */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /** Splits the text into lines no wider than width px at this text size (px); "\n" also breaks. */
    public static ArrayList<String> splitByWidth(String text, int width, int textSizePx) {
        ArrayList<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return lines;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        for (String paragraph : text.split("\n")) {
            int start = 0;
            while (start < paragraph.length()) {
                int count = width > 0 ? paint.breakText(paragraph, start, paragraph.length(), true, width, null) : 0;
                if (count <= 0) {
                    count = 1;
                }
                lines.add(paragraph.substring(start, start + count));
                start += count;
            }
        }
        return lines;
    }
}
