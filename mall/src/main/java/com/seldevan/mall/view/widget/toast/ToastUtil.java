/*
 * Shows short toasts and keeps only the newest one on screen, because each new toast first cancels
 * the one shown before it.
 */
package com.seldevan.mall.view.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; an empty text shows nothing. */
public class ToastUtil {
    /**
     * Shared by every caller and replaced on each shown toast; it is the one the next call
     * cancels.
     */
    private static Toast last;

    public static void show(Context c, String text) {
        // A null context, null text, blank text or the literal text "null" shows nothing and
        // leaves the previous toast showing.
        if (c == null || text == null || text.trim().length() == 0 || "null".equals(text)) return;
        if (last != null) last.cancel();
        // Built on the application context when there is one, otherwise on the context passed in.
        last = Toast.makeText(c.getApplicationContext() != null ? c.getApplicationContext() : c, text, Toast.LENGTH_SHORT);
        last.show();
    }

    /**
     * A resource id of 0 is ignored; any other id is resolved to text and goes through the same
     * checks.
     */
    public static void show(Context c, int res) { if (c != null && res != 0) show(c, c.getString(res)); }

    public static void showText(Context c, String text) { show(c, text); }

    public static void showMessage(Context c, String text) { show(c, text); }

    public static void showRes(Context c, int res) { show(c, res); }

    public static void showResource(Context c, int res) { show(c, res); }

    public static void showMessageRes(Context c, int res) { show(c, res); }
}
