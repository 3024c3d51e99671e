/*
 * Static helpers with no state. isEmpty is the emptiness test the rest builds on: whitespace-only
 * text and the exact text "null" count as empty.
 */
package com.zalnovex.yhglobal.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.util.Patterns;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small helpers shared by the screens: empty checks, version, device id, sizes, phone numbers, clipboard. */
public class Utils {
    /**
     * Tried in order at each position: area code with optional dash and 7 to 8 digits, 11-digit
     * number starting with 1, 400 numbers, then any run of 5 or more digits; e.g. "call
     * 010-12345678" gives "010-12345678".
     */
    private static final Pattern TEL = Pattern.compile("(\\d{3,4}-?\\d{7,8}|1\\d{10}|400-?\\d{3}-?\\d{4}|\\d{5,})");

    public static boolean isEmpty(String s) {
        // Only the exact text "null" counts, not " null " or "NULL".
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /** Null, an empty string, or an empty collection, map or array. */
    public static boolean isNull(Object o) {
        if (o == null) return true;
        // A CharSequence goes through isEmpty, so the text "null" is null here too.
        if (o instanceof CharSequence) return isEmpty(o.toString());
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        // Any other object is empty only if it is a zero-length array.
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 when the package info can't be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The device id apps may read (ANDROID_ID); "" when there is none. */
    public static String getIMEI(Context context) {
        // Reads Settings.Secure.ANDROID_ID; a null context or missing value gives "".
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5 + 0.5, giving
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first phone number in the text, or "". */
    public static String getTelnum(String text) {
        if (text == null) return "";
        Matcher m = TEL.matcher(text);
        return m.find() ? m.group(1) : "";
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing if the clipboard service is missing.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isUrl(String s) {
        // Trims, then matches Android's WEB_URL pattern, which also accepts addresses without a
        // scheme.
        return !isEmpty(s) && Patterns.WEB_URL.matcher(s.trim()).matches();
    }
}
