/*
 * Turns every fling into a single directional key press, so a swipe moves the gallery by exactly
 * one image instead of coasting through several.
 */
package com.seldevan.mall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** The product images' gallery: a fling moves one image at a time. */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {
    public BannerGallery(Context context) {
        super(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right, with the end x past the start x, means the previous image and so
        // a DPAD left press. Missing events count as a leftward swipe and move to the next image.
        boolean left = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(left ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
