package com.ll.llgame.utils;

import com.xxlib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display; every argument is in milliseconds.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A time relative to now: "刚刚", "n分钟前", "n小时前", "n天前", or the date once it is a month
     * or more ago.
     */
    public static String formatTime(long time) {
        // A time in the future gives a negative difference and so "刚刚".
        long diff = TimeUtils.now() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Division truncates, so 119 minutes gives "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // 29 days still gives "29天前"; from 30 days on, the date is shown.
            return diff / DAY + "天前";
        }
        return formatDate(time);
    }

    public static String formatDate(long time) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Dates use
        // the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
