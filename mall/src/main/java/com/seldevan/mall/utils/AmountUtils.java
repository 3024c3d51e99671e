/*
 * Converts server amounts in fen to two-decimal yuan text, and formats prices. Input that
 * Utils.isNumber rejects gives "0.00" instead of an exception.
 */
package com.seldevan.mall.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Money: the server counts in fen (1/100 yuan). */
public class AmountUtils {
    /** Fen to yuan with two decimals: "1250" -> "12.50". */
    public static String changeF2Y(String fen) {
        if (!Utils.isNumber(fen)) return "0.00";
        // BigDecimal keeps the division exact. Whole fen such as "1255" give "12.55". A fractional
        // "1.5" gives 0.015, which rounds half up to "0.02".
        return new BigDecimal(fen.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String changeF2Y(long fen) { return changeF2Y(String.valueOf(fen)); }

    /** A price with two decimals: 12.5 -> "12.50". */
    public static String decimalFormatPrice(Object price) {
        if (price == null || !Utils.isNumber(price.toString())) return "0.00";
        // Goes through double, so DecimalFormat's default half-even rounding applies to the binary
        // value, not the decimal text.
        return new DecimalFormat("0.00").format(Double.parseDouble(price.toString()));
    }
}
