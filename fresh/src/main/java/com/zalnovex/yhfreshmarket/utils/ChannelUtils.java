/*
 * Reads the install channel name from the app's manifest meta-data.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    /** The market channel from the manifest meta-data UMENG_CHANNEL, "official" when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; toString also covers
            // values the manifest gives as numbers.
            Object c = ai.metaData == null ? null : ai.metaData.get("UMENG_CHANNEL");
            if (c != null) return c.toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }
}
