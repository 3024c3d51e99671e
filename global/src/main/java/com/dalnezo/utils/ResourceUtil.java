/*
 * Looks resource ids up by name and type in the running app's own package. getIdentifier returns 0
 * when no resource of that name exists, so callers must check for 0 before using an id.
 */
package com.dalnezo.utils;

import android.content.Context;

/** Resource ids looked up by name in the app's resources (the library ships no R). */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
