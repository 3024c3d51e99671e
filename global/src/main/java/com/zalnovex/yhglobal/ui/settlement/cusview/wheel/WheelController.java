/*
 * Puts a view into a dialog with no title, pinned to the bottom edge at full width, shows it, and
 * returns it so the caller can dismiss it later.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Shows a view as a dialog pulled up from the bottom of the screen. */
public class WheelController {
    public static Dialog pull_Dialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the window rejects features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
