/*
 * Logs under a shared tag: debug output appears only after setDebug(true), while errors are logged
 * with their stack trace in every case.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.util.Log;

public class BBGLogUtil {
    private static boolean sDebug = false;
    private static String sTag = "yhfresh";

    public static void setDebug(boolean debug) { sDebug = debug; }

    public static void setTAG(String tag) { sTag = tag; }

    public static void debug(String msg) { debug(sTag, msg); }

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void debug(String tag, String msg) { if (sDebug) Log.d(tag, String.valueOf(msg)); }

    /** Errors are always logged. */
    public static void error(Throwable e) { Log.e(sTag, String.valueOf(e), e); }
}
