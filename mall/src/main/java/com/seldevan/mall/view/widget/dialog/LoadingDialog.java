/*
 * Keeps at most one loading dialog in a static field shared by all screens. show builds it in
 * code, a spinner and 加载中… on a dark translucent box, and stores it only once it has shown.
 * dismiss clears the field first and then closes the window. The alias methods all end in these
 * two, and every access to the shared field is synchronized.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The one "loading" dialog: a spinner with a word, shown over the current screen until dismissed. */
public class LoadingDialog {
    private static Dialog dialog;

    public static synchronized void show(Context c) {
        // A finishing Activity can no longer show windows, so the call does nothing there.
        if (c == null || (c instanceof Activity && ((Activity) c).isFinishing())) return;
        // A second show from the same Context while the dialog is up does nothing. From another
        // Context, the old dialog is closed and a new one is built.
        if (dialog != null && dialog.isShowing() && dialog.getContext() == c) return;
        dismiss();
        try {
            Dialog d = new Dialog(c);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            box.addView(new ProgressBar(c));
            TextView t = new TextView(c);
            t.setText("加载中…");
            t.setTextColor(Color.WHITE);
            box.addView(t);
            d.setContentView(box);
            // Back closes it but a tap outside doesn't. A dialog closed by back stays in the
            // field, but isShowing then reports false and the next show replaces it.
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(false);
            if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.show();
            dialog = d;
        } catch (RuntimeException e) {
            // If showing fails, for example because the window is no longer valid, no dialog is
            // kept.
            dialog = null;
        }
    }

    public static void showLoading(Context c) { show(c); }

    public static synchronized boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public static synchronized void dismiss() {
        Dialog d = dialog;
        // Cleared before closing, so the field is empty even if dismiss throws.
        dialog = null;
        if (d == null) return;
        try {
            if (d.isShowing()) d.dismiss();
        } catch (RuntimeException ignored) {
            // its window is gone already
        }
    }

    public static void dismissDialog() { dismiss(); }

    public static void dismissLoading() { dismiss(); }

    public static void hideLoading() { dismiss(); }
}
