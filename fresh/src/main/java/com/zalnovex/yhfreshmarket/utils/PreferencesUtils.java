/*
 * Reads and writes strings and booleans in the private preferences file named by PREFERENCE_NAME.
 * The key constants name the stored province, city, area, street and memberid_encrypt values.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file. */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "yhfresh";
    public static final String PREFERENCE_KEY_PROVINCE = "province";
    public static final String PREFERENCE_KEY_CITY = "city";
    public static final String PREFERENCE_KEY_AREA = "area";
    public static final String PREFERENCE_KEY_STREET = "street";
    public static final String PREFERENCE_KEY_MEMBERIDENCRYPT = "memberid_encrypt";

    private static SharedPreferences sp(Context c) { return c.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE); }

    /**
     * A missing key reads as null here, and as false in getBoolean.
     */
    public static String getString(Context c, String key) { return sp(c).getString(key, null); }

    /**
     * commit writes synchronously and returns whether the write succeeded, in putBoolean too.
     */
    public static boolean putString(Context c, String key, String value) { return sp(c).edit().putString(key, value).commit(); }

    public static boolean getBoolean(Context c, String key) { return sp(c).getBoolean(key, false); }

    public static boolean putBoolean(Context c, String key, boolean value) { return sp(c).edit().putBoolean(key, value).commit(); }

    public static boolean containsKey(Context c, String key) { return sp(c).contains(key); }
}
