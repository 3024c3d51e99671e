/*
 * Converts sp to pixels with rounding: 15 sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;

public class DensityUtil {
    public static int sp2px(Context context, float sp) { return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f); }
}
