/*
 * Formats numbers with BigDecimal so no binary rounding shows; the String overloads take server
 * text and fall back to zero strings instead of throwing.
 */
package com.zalnovex.yhglobal.utils;

import java.math.BigDecimal;

/** Prices come in fen (1/100 yuan) and distances in metres; these format them for display. */
public class FormatUtil {
    /** Fen to yuan with two decimals, e.g. 1250 gives "12.50". */
    public static String changeF2Y(long fen) {
        // movePointLeft(2) divides by 100 exactly and setScale(2) pads, e.g. 5 gives "0.05" and
        // 100 gives "1.00"; toPlainString keeps large values out of exponent notation.
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String changeF2Y(String fen) {
        // Null, blank or the text "null" gives "0.00"; "12.5" becomes 0.125 and rounds half up to
        // "0.13".
        if (Utils.isEmpty(fen)) return "0.00";
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** A price in fen as shown next to goods, e.g. 1250 gives "¥12.50". */
    public static String formatStandPrice(long fen) {
        return "¥" + changeF2Y(fen);
    }

    /** Metres to kilometres with one decimal, e.g. 1530 gives "1.5". */
    public static String m2km(double metres) {
        // BigDecimal.valueOf uses the double's shortest text, so 1550 m is 1.55 and rounds to
        // "1.6".
        return BigDecimal.valueOf(metres / 1000d).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String m2km(String metres) {
        try {
            // A null string throws NullPointerException at trim and bad text throws
            // NumberFormatException; both are RuntimeExceptions, caught below.
            return m2km(Double.parseDouble(metres.trim()));
        } catch (RuntimeException e) {
            return "0.0";
        }
    }
}
