package com.seldevan.mall.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A spinning picker of text items; the current item is 0-based. */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() { return getValue() - getMinValue(); }
}
