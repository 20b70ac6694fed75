/*
 * Stand-in for the xxlib number formatter (no registry serves it): a number in units of 1024
 * (K, M, G, T) with at most the given decimals, e.g. 1610612736 with 2 gives "1.5G".
 */
package com.xxlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {
    private static final String[] UNITS = {"", "K", "M", "G", "T"};

    public static String formatNumber(long number, int digits) {
        double value = number;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        BigDecimal shown = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros();
        return (shown.signum() == 0 ? "0" : shown.toPlainString()) + UNITS[unit];
    }
}
