/*
 * Returns ANDROID_ID; when it is missing, blank or the text "null", a 16-character hex id from the
 * preferences is used instead, generated and stored on first use so that later calls return the
 * same value.
 */
package com.seldevan.mall.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** The device id the server keys devices by (ANDROID_ID; a generated id kept in the preferences when absent). */
public class TelephonyUtils {
    public static String getDeviceId(Context c) {
        String id = null;
        try {
            id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        if (Utils.isNull(id)) {
            id = PreferencesUtils.getString(c, "device_id");
            if (Utils.isNull(id)) {
                // A UUID without dashes is 32 hex characters, and the first 16 are kept.
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                PreferencesUtils.putString(c, "device_id", id);
            }
        }
        return id;
    }
}
