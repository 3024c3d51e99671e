/*
 * Paints the status and navigation bars of one activity's window in a colour taken from a
 * resource. The two enable flags must be set before setTintResource, since that call reads them
 * once and applies nothing afterwards.
 */
package com.seldevan.app.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/** Colours the system bars of an activity. */
public class SystemBarTintManager {
    private final Window mWindow;
    private boolean mStatusBar, mNavigationBar;

    public SystemBarTintManager(Activity activity) { mWindow = activity.getWindow(); }

    public void setStatusBarTintEnabled(boolean enabled) { mStatusBar = enabled; }

    public void setNavigationBarTintEnabled(boolean enabled) { mNavigationBar = enabled; }

    /** The colour of a colour resource, or of a drawable (a colour, or a picture's first pixel). */
    public void setTintResource(int res) {
        Resources r = mWindow.getContext().getResources();
        int color;
        try {
            // getColor throws NotFoundException for a resource that is not a colour, which sends
            // drawables into the branch below.
            color = r.getColor(res);
        } catch (Resources.NotFoundException e) {
            // A colour drawable gives its colour and a bitmap gives its top-left pixel; any other
            // drawable leaves both bars unchanged.
            Drawable d = r.getDrawable(res);
            if (d instanceof ColorDrawable) color = ((ColorDrawable) d).getColor();
            else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) color = ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
            else return;
        }
        if (mStatusBar) mWindow.setStatusBarColor(color);
        if (mNavigationBar) mWindow.setNavigationBarColor(color);
        // SYSTEM_UI_FLAG_VISIBLE carries no bits, so this replaces every system UI flag the decor
        // view had, such as fullscreen, with none.
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
