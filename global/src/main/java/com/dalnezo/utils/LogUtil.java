/*
 * Writes an error-level log line under the tag "bbgpay". String.valueOf turns a null message into
 * the text "null".
 */
package com.dalnezo.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("bbgpay", String.valueOf(msg));
    }
}
