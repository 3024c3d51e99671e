/*
 * Reads this app's installed version name from the package manager, giving "" when the package is
 * not found or its name is unset.
 */
package com.zalnovex.yhfreshmarket.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    public static String getCurrentVersionName(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
