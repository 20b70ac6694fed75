package com.ll.llgame.utils;

import java.util.Locale;

/**
 * Money and number formatting. Sums of money are kept in hundredths (fen).
 */
public class Formatter {

    /** A sum in hundredths with this many decimals, e.g. (9500, 2) gives "95.00". */
    public static String formatDecimal(double valueCents, int decimals) {
        // Locale.US keeps a point as the decimal separator on every device. Rounding is half up,
        // e.g. (9550, 0) gives "96".
        return String.format(Locale.US, "%." + decimals + "f", valueCents / 100.0);
    }

    /** A price in hundredths, e.g. (1234, 2) gives "12.34". */
    public static String formatPrice(long priceCents, int decimals) {
        return formatDecimal(priceCents, decimals);
    }

    /** A wallet balance in hundredths, e.g. 1234 gives "12.34". */
    public static String formatBalance(long balanceCents) {
        return formatPrice(balanceCents, 2);
    }
}
