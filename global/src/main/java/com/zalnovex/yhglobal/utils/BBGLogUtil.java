/*
 * Logs under the fixed tag "yhglobal" in every build type; error passes the throwable itself, so
 * its stack trace is printed too.
 */
package com.zalnovex.yhglobal.utils;

import android.util.Log;

/** Log without a tag of one's own. */
public class BBGLogUtil {
    private static final String TAG = "yhglobal";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
