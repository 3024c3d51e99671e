/*
 * Thin wrappers over android.util.Log that use the tag "app" when none is given.
 */
package com.seldevan.app.utils;

import android.util.Log;

/** Log helper of the base library. */
public class AppLog {
    private static final String TAG = "app";

    public static void d(String msg) { d(TAG, msg); }

    /**
     * String.valueOf turns a null message into the text null before it reaches Log.
     */
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void e(String msg) { e(TAG, msg); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String msg, Throwable t) { e(TAG, msg, t); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
