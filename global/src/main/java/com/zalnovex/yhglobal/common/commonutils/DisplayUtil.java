/*
 * Reads screen pixel sizes from a context's display metrics, or from the system's when no context
 * is given, and converts dp to pixels using the system density.
 */
package com.zalnovex.yhglobal.common.commonutils;

import android.content.Context;
import android.content.res.Resources;

/** Screen sizes and dp conversion. */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().heightPixels;
    }

    public static int dip2px(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
