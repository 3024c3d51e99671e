/*
 * Forwards dp-to-pixel conversion to Utils.dip2px.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;

public class CommonUtils {
    public static int dip2px(Context context, float dp) { return Utils.dip2px(context, dp); }
}
