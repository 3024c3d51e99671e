/*
 * Both public methods set a view's width and height through one helper, which reuses the view's
 * layout parameters or creates plain ones when it has none; a null view is ignored.
 */
package com.seldevan.mall.utils;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's size in pixels, keeping its other layout parameters. */
public class ViewManager {
    public static void setLayoutParams(View v, int width, int height) { size(v, width, height); }

    public static void setReLayoutParams(View v, int width, int height) { size(v, width, height); }

    private static void size(View v, int width, int height) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // New parameters are of the base type, so they carry no margins or other settings specific
        // to a parent layout.
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        v.setLayoutParams(lp);
    }
}
