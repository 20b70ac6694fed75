/*
 * Stand-in for the xxlib input validator (no registry serves it): mainland mobile numbers, QQ
 * numbers and e-mail addresses.
 */
package com.xxlib.utils;

import java.util.regex.Pattern;

public class Validator {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isQq(String text) {
        return text != null && QQ.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
