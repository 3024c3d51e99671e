/*
 * Collects text, collection and number checks together with number formats. The checks differ in
 * what counts as empty: isNull also treats the text "null" and empty arrays as empty, while
 * isEmpty only trims.
 */
package com.seldevan.mall.utils;

import android.net.Uri;

import com.seldevan.mall.manager.bean.product.AdvertResult;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/** Small checks and number formats used all over the app. */
public class Utils {
    /** Null, an empty or "null" text, or an empty array. */
    public static boolean isNull(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) {
            // Any CharSequence is trimmed first, so "  NULL " counts as null.
            String s = o.toString().trim();
            return s.length() == 0 || "null".equalsIgnoreCase(s);
        }
        // Other objects, empty collections included, never count as null here.
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }

    public static boolean isEmpty(String s) { return s == null || s.trim().length() == 0; }

    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    /**
     * Eleven digits starting with 1, after trimming.
     */
    public static boolean isMobileNO(String s) { return s != null && s.trim().matches("1\\d{10}"); }

    public static boolean isNumber(String s) {
        if (isEmpty(s)) return false;
        try {
            // Anything Double.parseDouble accepts counts, including "1e3" and a leading sign.
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isUrl(String s) {
        // Only the prefix is checked.
        return s != null && (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("www."));
    }

    /** The number with the given decimals, rounded half up; the text itself when it is no number. */
    public static String formatNumber(String value, int scale) {
        if (!isNumber(value)) return value == null ? "" : value;
        // Example: "2.345" at scale 2 gives "2.35".
        return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Goes through String.valueOf, so 0.1 is rounded from "0.1" and not from its binary expansion.
     */
    public static String formatNumber(double value, int scale) { return formatNumber(String.valueOf(value), scale); }

    /** Two decimals at most, trailing zeros dropped: 12.50 -> "12.5", 3.00 -> "3". */
    public static String FloatToString(float f) {
        // 12.5f gives "12.50" and then "12.5"; 100f gives 100.00, which stripTrailingZeros turns
        // into 1E+2 with scale -2.
        BigDecimal d = new BigDecimal(Float.toString(f)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // A negative scale is set back to 0, so the result reads "100".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static int ceil(float f) { return (int) Math.ceil(f); }

    /**
     * Parses the object's text, so a text that is no number throws NumberFormatException; "2.1"
     * gives 3.
     */
    public static int ceil(Object o) { return o == null ? 0 : ceil(Float.parseFloat(o.toString())); }

    /** A distance in metres as "350m" or "1.2km". */
    public static String toKM(String meters) {
        if (!isNumber(meters)) return meters == null ? "" : meters;
        double m = Double.parseDouble(meters.trim());
        // Below 1000 the metres are rounded to whole numbers, so 999.6 shows as "1000m".
        if (m < 1000) return Math.round(m) + "m";
        // 1234 m gives 1.234, shown as "1.2km".
        return new BigDecimal(m / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
    }

    /** An advert from a query string such as "linkType=url&linkContent=..&name=..": each known key sets its field. */
    public static AdvertResult getParamUrl(String query) {
        if (isEmpty(query)) return null;
        AdvertResult a = new AdvertResult();
        boolean any = false;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped.
            if (i <= 0) continue;
            String key = pair.substring(0, i), value = Uri.decode(pair.substring(i + 1));
            try {
                // Only public fields of AdvertResult named exactly like the key are set; int
                // fields take numeric values cut to whole numbers, and fields of other types are
                // left unchanged.
                Field f = AdvertResult.class.getField(key);
                if (f.getType() == String.class) f.set(a, value);
                else if (f.getType() == int.class && isNumber(value)) f.setInt(a, (int) Double.parseDouble(value));
                else continue;
                any = true;
            } catch (Exception ignored) {
                // a key the advert has no field for
            }
        }
        // null when no key set any field.
        return any ? a : null;
    }
}
