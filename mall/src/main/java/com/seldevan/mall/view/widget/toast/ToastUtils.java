/*
 * Passes text and resource-id toasts straight to ToastUtil, so both classes share the same latest
 * toast.
 */
package com.seldevan.mall.view.widget.toast;

import android.content.Context;

/** Same toasts as ToastUtil (the name some screens use). */
public class ToastUtils {
    public static void show(Context c, String text) { ToastUtil.show(c, text); }

    public static void show(Context c, int res) { ToastUtil.show(c, res); }
}
