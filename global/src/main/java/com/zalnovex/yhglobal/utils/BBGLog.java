/*
 * Wraps android.util.Log: e always logs, while i and d log only when BuildConfig.DEBUG is true;
 * String.valueOf turns a null message into "null".
 */
package com.zalnovex.yhglobal.utils;

import android.util.Log;

/** Log with a tag; debug-level output only while BuildConfig.DEBUG. */
public class BBGLog {
    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (com.zalnovex.yhglobal.BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (com.zalnovex.yhglobal.BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }
}
