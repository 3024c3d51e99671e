/*
 * Wraps a content view in a dialog with no title, pinned to the bottom of the screen at full width
 * and closed by a touch outside it.
 */
package com.seldevan.mall.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A picker dialog at the bottom of the screen. */
public class WheelDialogs {
    public static Dialog createDialog(Context context, View content) {
        Dialog d = new Dialog(context);
        // Window features must be requested before the content is set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        Window w = d.getWindow();
        // The window is sized after the content is set; with no window the dialog keeps its
        // default placement.
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.setCanceledOnTouchOutside(true);
        return d;
    }
}
