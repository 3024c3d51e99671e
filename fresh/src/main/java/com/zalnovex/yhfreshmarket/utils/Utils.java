/*
 * Static helpers used across the app: checks for empty text, number formatting with DecimalFormat,
 * dp-to-pixel conversion, copying to the clipboard, a URL test, trimming a city name, and opening
 * the customer-service chat. Nothing is kept between calls.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.text.DecimalFormat;

public class Utils {
    /** Null, or an empty text (a logged-out token is ""). */
    public static boolean isNull(Object o) { return o == null || (o instanceof CharSequence && o.toString().trim().isEmpty()); }

    /**
     * Stricter than isNull for strings: besides null and blank, the literal text "null" also
     * counts as empty, so "null" gives true here but false in isNull.
     */
    public static boolean isEmpty(String s) { return s == null || s.trim().length() == 0 || "null".equals(s); }

    /** Two decimals, e.g. 12.5f gives "12.50". */
    public static String FloatToString(float f) { return new DecimalFormat("0.00").format(f); }

    public static String doubleFormat(double d, String pattern) { return new DecimalFormat(pattern).format(d); }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g. 10dp
     * at density 1.5 is 15.0 + 0.5 = 15.5, which becomes 15.
     */
    public static int dip2px(Context context, float dp) { return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f); }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was on the clipboard before with a plain-text clip labelled
        // "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isUrl(String s) { return s != null && s.matches("(?i)^https?://\\S+$"); }

    /** The city name without its trailing "市", e.g. "长沙市" gives "长沙". */
    public static String splitStrWithCity(String city) {
        // A null or empty city is returned unchanged, and only one trailing character is removed.
        if (TextUtils.isEmpty(city)) return city;
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Opens the customer-service chat, titled after the page it was opened from. */
    public static void startSobot(Context context, String title) { startSobot(context, null, title); }

    /** The same, with the order/product facts (JSON) the service staff sees. */
    public static void startSobot(Context context, String productInfo, String title) {
        Unicorn.openServiceActivity(context, "客服", new ConsultSource("yhfresh://" + title, title, productInfo));
    }
}
