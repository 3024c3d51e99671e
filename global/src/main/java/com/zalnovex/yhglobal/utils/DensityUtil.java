/*
 * Pixel helpers; sp2px scales by scaledDensity, which follows the user's font size, and rounds by
 * adding 0.5, e.g. 14 sp at 2.5 gives 35.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

public class DensityUtil {
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
