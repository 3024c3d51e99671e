/*
 * Counts down to a deadline and rewrites the text once a second. setTimes stores the deadline and
 * restarts a Runnable that posts itself again. Each run formats the whole seconds left as minutes
 * and seconds. The chain stops once no time remains or the view leaves its window.
 */
package com.zalnovex.yhglobal.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the time left to pay an order ("剩余 mm:ss") until the deadline setTimes gives (epoch milliseconds: creation time plus timeout), each second. */
public class TimeTextView extends TextView {
    private long mEnd;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (show() > 0) postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long deadline) {
        // Removing the pending tick first keeps a single chain running when setTimes is called
        // again.
        removeCallbacks(mTick);
        mEnd = deadline;
        post(mTick);
    }

    private long show() {
        // The value is clamped at zero and floored to whole seconds. For example, 125,400 ms left
        // gives 125, shown as 02:05. A passed deadline shows 00:00 and returns 0, which ends the
        // chain.
        long s = Math.max(0, mEnd - System.currentTimeMillis()) / 1000;
        // %02d only sets a minimum width, so 6000 seconds shows as 100:00.
        setText(String.format("剩余 %02d:%02d", s / 60, s % 60));
        return s;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view stops counting, and only another setTimes call starts it again.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
