/*
 * Window helpers for the status bar. One makes the bar transparent and lays the content beneath
 * it; another does the same and pushes a chosen view down by the bar's height; the third colours
 * the bar over a DrawerLayout.
 */
package com.zalnovex.yhglobal.common.commonwidget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colouring: transparent over full-screen pictures, or a colour. */
public class StatusBarUtil {
    public static void setTransparent(Activity activity) {
        Window w = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so the flag is cleared first.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the content extend under the status bar while the insets stay stable.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The content draws under a transparent status bar; offsetView (if any) is pushed below it. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View offsetView) {
        setTransparent(activity);
        if (offsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the system dimension is missing, the height is 0 and the padding stays as it was.
            // Each call adds the height again.
            int h = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + h,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        // Makes the drawer apply the system window insets, so its content is not covered by the
        // coloured bar.
        drawerLayout.setFitsSystemWindows(true);
    }
}
