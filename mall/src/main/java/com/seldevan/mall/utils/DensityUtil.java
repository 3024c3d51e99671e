/*
 * Converts pixels to dip by dividing by the screen density and rounding: 45 px at density 2 gives
 * 22.5 + 0.5, cast to 23.
 */
package com.seldevan.mall.utils;

import android.content.Context;

/** Pixel and dip conversions. */
public class DensityUtil {
    public static int px2dip(Context c, float px) {
        return (int) (px / c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
