/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file named by NAME;
 * every write uses apply, so later reads see it at once while it reaches disk in the background.
 */
package com.seldevan.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file. */
public class PreferencesUtils {
    public static final String NAME = "bbg_mall";

    private static SharedPreferences sp(Context c) { return c.getSharedPreferences(NAME, Context.MODE_PRIVATE); }

    public static String getString(Context c, String key) { return getString(c, key, null); }

    public static String getString(Context c, String key, String def) { return sp(c).getString(key, def); }

    public static void putString(Context c, String key, String value) { sp(c).edit().putString(key, value).apply(); }

    /**
     * A missing int reads as -1, so a stored -1 cannot be told apart from no value.
     */
    public static int getInt(Context c, String key) { return getInt(c, key, -1); }

    public static int getInt(Context c, String key, int def) { return sp(c).getInt(key, def); }

    public static void putInt(Context c, String key, int value) { sp(c).edit().putInt(key, value).apply(); }

    /**
     * A missing flag reads as false.
     */
    public static boolean getBoolean(Context c, String key) { return sp(c).getBoolean(key, false); }

    public static void putBoolean(Context c, String key, boolean value) { sp(c).edit().putBoolean(key, value).apply(); }

    public static void remove(Context c, String key) { sp(c).edit().remove(key).apply(); }
}
