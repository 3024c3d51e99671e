/*
 * Wraps a picker's root view in a CustomDialog-styled dialog pinned to the bottom at full width,
 * with AnimDialog window animations. Touching outside cancels the dialog, and the caller shows the
 * returned dialog.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.seldevan.mall.R;

/** Wheel pickers open as a dialog at the bottom of the screen. */
public class WheelController {
    public static Dialog pull_Dialog(Context context, View rootView) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(rootView);
        Window w = dialog.getWindow();
        // getWindow() can be null, and then the dialog keeps its default placement.
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setWindowAnimations(R.style.AnimDialog);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
