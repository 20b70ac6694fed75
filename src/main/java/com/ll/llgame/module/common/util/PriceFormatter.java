package com.ll.llgame.module.common.util;

import java.util.Locale;

/**
 * Writes a discount rate as the "折" label: 0.5 gives "5折", 0.35 gives "3.5折".
 */
public class PriceFormatter {

    public static String formatDiscount(float discount) {
        // Tenths of the price, rounded to one decimal place.
        float tenths = Math.round(discount * 100) / 10f;
        // Whole tenths drop the decimal, so 0.5 gives "5折" rather than "5.0折".
        if (tenths == (int) tenths) {
            return (int) tenths + "折";
        }
        // Locale.US keeps the decimal point a dot whatever language the device uses.
        return String.format(Locale.US, "%.1f折", tenths);
    }
}
