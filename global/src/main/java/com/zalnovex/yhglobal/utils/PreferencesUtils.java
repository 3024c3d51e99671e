/*
 * Every read and write goes to one private SharedPreferences file named PREFERENCE_NAME, fetched
 * from the given context on each call.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The program's own settings file. */
public class PreferencesUtils {
    /**
     * Renaming this would start from an empty file and lose every stored setting.
     */
    public static final String PREFERENCE_NAME = "yhglobal_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and returns whether the write reached storage, so these
        // calls block the calling thread.
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null, not an empty string.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }
}
