package com.zalnovex.yhglobal.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the time left to pay an order ("剩余 mm:ss"), counting down each second from setTimes (milliseconds). */
public class TimeTextView extends TextView {
    private long mLeft;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            show();
            if (mLeft > 0) {
                mLeft -= 1000;
                postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long millisLeft) {
        removeCallbacks(mTick);
        mLeft = Math.max(0, millisLeft);
        post(mTick);
    }

    private void show() {
        long s = Math.max(0, mLeft) / 1000;
        setText(String.format("剩余 %02d:%02d", s / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
