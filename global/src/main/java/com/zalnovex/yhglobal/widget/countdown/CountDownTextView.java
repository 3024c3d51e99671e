/*
 * Drives a countdown on the main thread by reposting one Runnable. start() cancels any earlier
 * run, sets mRunning and posts mTick. Each tick measures the time left against
 * SystemClock.elapsedRealtime(), updates the text when auto display is on, notifies every
 * callback, and reposts itself until the target is reached. cancel() clears mRunning and removes
 * the pending post. Set the target and the auto-text flag before start(); both are read afresh on
 * every tick.
 */
package com.zalnovex.yhglobal.widget.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Counts down to a moment (SystemClock.elapsedRealtime() time) and can show what is left as text. */
public class CountDownTextView extends TextView {
    public interface CountDownCallback {
        void onTick(CountDownTextView view, long millisLeft);

        void onFinish(CountDownTextView view);
    }

    private final List<CountDownCallback> mCallbacks = new ArrayList<>();
    private long mTarget;
    private boolean mAutoText;
    private boolean mRunning;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // This guard stops a tick that was already running or queued when cancel() was called,
            // so no text or callbacks follow a cancel.
            if (!mRunning) return;
            long left = mTarget - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                if (mAutoText) setText(format(0));
                // Callbacks are called on a copy of the list, so one that adds or clears callbacks
                // during onFinish does not cause a ConcurrentModificationException.
                for (CountDownCallback c : new ArrayList<>(mCallbacks)) c.onFinish(CountDownTextView.this);
                return;
            }
            if (mAutoText) setText(format(left));
            for (CountDownCallback c : new ArrayList<>(mCallbacks)) c.onTick(CountDownTextView.this, left);
            // The delay is at most a second and shorter for a final partial second, so the finish
            // is not overshot. With 2500 ms left, the next ticks come at 1500 and 500 ms left, and
            // the one after finds 0 or less.
            postDelayed(this, Math.min(1000, left));
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeInFuture(long elapsedRealtime) {
        mTarget = elapsedRealtime;
    }

    public void setAutoDisplayText(boolean auto) {
        mAutoText = auto;
    }

    public void addCountDownCallback(CountDownCallback callback) {
        if (callback != null) mCallbacks.add(callback);
    }

    public void clearCountDownCallbacks() {
        mCallbacks.clear();
    }

    /**
     * Cancelling first means a second start() never leaves two chains of mTick posts running at
     * once.
     */
    public void start() {
        cancel();
        mRunning = true;
        post(mTick);
    }

    public void cancel() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /** e.g. "1天02:03:04" or "02:03:04". */
    static String format(long millis) {
        // Each unit is cut down by integer division and the days do not wrap. For example,
        // 93784000 ms gives s=93784, d=1, h=26%24=2, m=1563%60=3 and sec=4, which formats as
        // "1天02:03:04". Anything under a second shows as 00:00:00.
        long s = millis / 1000, d = s / 86400, h = s / 3600 % 24, m = s / 60 % 60, sec = s % 60;
        String hms = String.format("%02d:%02d:%02d", h, m, sec);
        return d > 0 ? d + "天" + hms : hms;
    }
}
