/*
 * Going through Double.toString keeps the short decimal form, so 2.50 gives "2.5", 3.0 gives "3"
 * and 1e20 gives all its digits.
 */
package com.seldevan.mall.utils;

import java.math.BigDecimal;

/** Numbers as plain text (no exponent, no trailing ".0"). */
public class FormatUtil {
    public static String DoubleToString(double d) {
        return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }
}
