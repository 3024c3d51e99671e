/*
 * Shows a short toast with the given context, from either a text or a string resource id.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); }

    public static void show(Context context, int resId) { Toast.makeText(context, resId, Toast.LENGTH_SHORT).show(); }
}
