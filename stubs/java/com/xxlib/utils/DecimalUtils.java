/*
 * Stand-in for the xxlib decimal helper (no registry serves it): exact arithmetic on decimal
 * strings; an empty or unreadable string counts as 0.
 */
package com.xxlib.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static String multiply(String a, String b) {
        return toString(parse(a).multiply(parse(b)));
    }

    public static String subtract(String a, String b) {
        return toString(parse(a).subtract(parse(b)));
    }

    private static BigDecimal parse(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String toString(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
