/*
 * Reads device and package state through the given Context; each method answers on its own and
 * falls back to a fixed value instead of throwing.
 */
package com.seldevan.mall.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state and the app's version. */
public class SystemUtils {
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no network.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getCurrentVersionName(Context c) {
        try {
            String v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            // A missing or null version name reads as "1.0", the same value a missing package
            // gives.
            return v == null ? "1.0" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    public static int getCurrentVersionCode(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
