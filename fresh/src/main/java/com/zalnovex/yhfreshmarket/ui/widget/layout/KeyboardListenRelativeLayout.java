/*
 * Reports soft-keyboard show and hide by watching its own height: onSizeChanged records the
 * tallest height seen and compares each new height against three quarters of it.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Tells a listener when the soft keyboard shows (KEYBOARD_STATE_SHOW) or hides, judged from its height changes. */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_INIT = -1;

    public interface IOnKeyboardStateChangedListener { void onKeyboardStateChanged(int state); }

    private IOnKeyboardStateChangedListener mListener;
    private int mMaxHeight;

    public KeyboardListenRelativeLayout(Context context) { super(context); }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener l) { mListener = l; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The maximum is tracked even while no listener is set, so a listener added later still
        // compares against the full height.
        mMaxHeight = Math.max(mMaxHeight, h);
        // The first layout (oldh 0) only seeds the maximum and reports nothing.
        if (mListener == null || oldh == 0) return;
        // Example: a maximum of 1920 gives a threshold of 1920*3/4 = 1440, so h = 1100 reports
        // SHOW and h = 1920 reports HIDE; INIT is never sent here.
        mListener.onKeyboardStateChanged(h < mMaxHeight * 3 / 4 ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
