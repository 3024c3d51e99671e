/*
 * Writes debug, info and error lines to the Android log under the caller's simple class name, or
 * "mall" when no class is given; clearing enabled switches off all of them at once.
 */
package com.seldevan.mall.utils;

import android.util.Log;

/** Log lines tagged with the calling class. */
public class MyLog {
    public static boolean enabled = true;

    private static String tag(Class<?> c) { return c == null ? "mall" : c.getSimpleName(); }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void debug(Class<?> c, String msg) { if (enabled) Log.d(tag(c), String.valueOf(msg)); }

    public static void info(Class<?> c, String msg) { if (enabled) Log.i(tag(c), String.valueOf(msg)); }

    public static void error(Class<?> c, String msg) { if (enabled) Log.e(tag(c), String.valueOf(msg)); }
}
