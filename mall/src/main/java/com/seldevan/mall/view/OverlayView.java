/*
 * Frame layout whose only own behaviour is a translucent black background: 0x66000000 is black at
 * alpha 0x66, about 40 percent opacity.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A dimmed layer over a list while a popup is open; a tap on it closes the popup. */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
    }
}
