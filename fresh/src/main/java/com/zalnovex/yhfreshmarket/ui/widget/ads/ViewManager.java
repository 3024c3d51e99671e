/*
 * Static helpers that resize a view, and in two of them also set its margins or centering. Each
 * one edits the view's current layout params, or creates new ones when it has none, then passes
 * them back through setLayoutParams so the change takes effect. A null view is only logged. Each
 * method casts the existing params to one layout type, so it suits only views whose params are of
 * that type; for any other type the cast throws ClassCastException.
 */
package com.zalnovex.yhfreshmarket.ui.widget.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewManager {
    public static void setLayoutParams(View v, int width, int height) {
        if (null == v) {
            Log.e("viewManager", "v is null");
        } else {
            LinearLayout.LayoutParams Lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (null == Lp) {
                Lp = new LinearLayout.LayoutParams(width, height);
            } else {
                Lp.width = width;
                Lp.height = height;
            }
            v.setLayoutParams(Lp);
        }
    }

    public static void setLayoutParams(View v, int width, int height, int left, int top,int right,int bottom) {
        if (null == v) {
            Log.e("viewManager", "v is null");
        } else {
            LinearLayout.LayoutParams Lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (null == Lp) {
                Lp = new LinearLayout.LayoutParams(width, height);
            } else {
                Lp.width = width;
                Lp.height = height;
            }
            // Margins are applied after the size on both branches, so newly created params get
            // them too.
            Lp.setMargins(left, top, right, bottom);
            v.setLayoutParams(Lp);
        }
    }
    
    public static void setReLayoutParams(View v, int width, int height) {
        if (null == v) {
            Log.e("viewManager", "v is null");
        } else {
            RelativeLayout.LayoutParams Lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (null == Lp) {
                Lp = new RelativeLayout.LayoutParams(width, height);
            } else {
                Lp.width = width;
                Lp.height = height;
            }
            v.setLayoutParams(Lp);
        }
    }
    
    public static void setFrameLayoutParams(View v, int width, int height) {
        if (null == v) {
            Log.e("viewManager", "v is null");
        } else {
            RelativeLayout.LayoutParams Lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (null == Lp) {
                Lp = new RelativeLayout.LayoutParams(width, height);
            } else {
                Lp.width = width;
                Lp.height = height;
            }
            Lp.setMargins(0, 0, 0, 0);
            // Margins are zeroed, and CENTER_HORIZONTAL is added on top of any rules the reused
            // params already carry rather than replacing them.
            Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            v.setLayoutParams(Lp);
        }
    }
}
