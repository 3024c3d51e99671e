/*
 * Gives a view press feedback. On touch down it animates the view to 0.95 scale and 0.7 alpha over
 * 150 ms. On up or cancel it animates back to 1.
 */
package com.seldevan.app.utils;

import android.view.MotionEvent;
import android.view.View;

public class UIUtil {

    private static final float ICON_ALPHA_MIN     = 0.7f;
    private static final float ICON_ALPHA_DEFUALT = 1;
    private static final float ICON_SCALE_MIN     = 0.95f;
    private static final float ICON_SCALE_DEFUALT = 1;
    private static final long  ICON_ANIMATOR_DURATION = 150;

    public static void addViewTouchScaleEffect(View view) {

        View.OnTouchListener touchEvent = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        handleTouchEvent(v, true);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        handleTouchEvent(v, false);
                        break;
                    }
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click and
                // long-click handling still runs.
                return false;
            }
        };

        // This replaces any touch listener the view already had.
        view.setOnTouchListener(touchEvent);
    }

    private static void handleTouchEvent(View view, boolean touched) {
        // Example: on ACTION_DOWN, touched is true, so the view goes to 0.95 scale and 0.7 alpha.
        // On ACTION_UP or ACTION_CANCEL it returns to 1 and 1. Other actions such as ACTION_MOVE
        // leave it unchanged.
        float scaleSize = touched ? ICON_SCALE_MIN : ICON_SCALE_DEFUALT;
        float endAlpha = touched ? ICON_ALPHA_MIN : ICON_ALPHA_DEFUALT;
        if (view != null) {
            view.animate().scaleX(scaleSize).scaleY(scaleSize).alpha(endAlpha).setDuration(ICON_ANIMATOR_DURATION).start();
        }
    }
}
