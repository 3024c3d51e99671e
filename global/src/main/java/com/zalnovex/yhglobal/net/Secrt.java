/*
 * Exposes six static native methods whose behaviour lives entirely in native code. Both libraries
 * load when the class is first initialised, before any of the methods can run.
 */
package com.zalnovex.yhglobal.net;

import android.content.Context;

/**
 * 网络请求加密
 */

public class Secrt {

    static {
        // Loaded in this fixed order during class initialisation.
        System.loadLibrary("bbgndkcore");
        System.loadLibrary("urlsecrt100");
    }

    public static native String getAuthKey(Context context);

    public static native String encrypt(String str);

    public static native String random(long length, String args);

    public static native String sign(String method, String ins);

    public static native String capture(String ss, String where);

    public static native String secrt(long b, String data, String info);
}
