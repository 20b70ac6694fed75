/*
 * Stand-in for the xxlib money formatter (no registry serves it): at most two decimals, no
 * trailing zeros (10.50 gives "10.5", 3.0 gives "3").
 */
package com.xxlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtils {

    public static String formatMoney(double money) {
        BigDecimal value = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
