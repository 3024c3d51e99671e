/*
 * Parses cent amounts leniently through toLong and formats them as two-decimal strings or floats;
 * formatSize picks B, KB, MB or GB in steps of 1024.
 */
package com.zalnovex.yhfreshmarket.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Money in cents to yuan, and byte counts to text. */
public class FormatUtil {
    /** 1234 cents gives "12.34". */
    public static String changeF2Y(long cents) { return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2).toPlainString(); }

    /**
     * Text input is read through toLong, so "12.9" cents formats as "0.12" and unparseable text as
     * "0.00".
     */
    public static String changeF2Y(String cents) { return changeF2Y(toLong(cents)); }

    /**
     * The float result is approximate: 1999 cents gives about 19.99.
     */
    public static float cent2Yuan(String cents) { return toLong(cents) / 100f; }

    public static float cent2Yuan(long cents) { return cents / 100f; }

    public static float cent2Yuan(double cents) { return (float) (cents / 100d); }

    public static String cent2YuanRe(String cents) { return changeF2Y(toLong(cents)); }

    public static String cent2YuanRe(long cents) { return changeF2Y(cents); }

    public static String formatSize(long bytes) {
        DecimalFormat f = new DecimalFormat("0.00");
        // Example: 1023 bytes gives 1023B, and 1536 bytes gives 1.50KB.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return f.format(bytes / 1024d) + "KB";
        if (bytes < 1024L * 1024 * 1024) return f.format(bytes / 1048576d) + "MB";
        return f.format(bytes / 1073741824d) + "GB";
    }

    private static long toLong(String s) {
        try {
            // Decimal text is truncated toward zero (12.9 gives 12); null, blank or unparseable
            // text gives 0.
            return s == null || s.trim().isEmpty() ? 0 : new BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
