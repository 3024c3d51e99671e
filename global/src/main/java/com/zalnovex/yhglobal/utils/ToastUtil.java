/*
 * Shows a short toast; like any Toast it needs a thread with a Looper, normally the main thread.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
