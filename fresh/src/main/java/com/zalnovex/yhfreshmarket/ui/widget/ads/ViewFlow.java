/*
 * Shows one adapter item at a time as its only child, and passes that child back to the adapter as
 * the view to reuse on each switch. A switch comes from a swipe, taken over once the finger moves
 * past the touch slop and judged on release, or from the auto timer. The timer is a Runnable on
 * the main looper that re-posts itself every 3 s while mAuto is set. setSelection does the switch
 * and tells the listener, including the first show in setAdapter.
 */
package com.zalnovex.yhfreshmarket.ui.widget.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A banner carousel: shows one adapter item at a time; a horizontal swipe or the auto timer moves to
 * the next one, and the switch listener hears each change.
 */
public class ViewFlow extends FrameLayout {
    public interface ViewSwitchListener { void onSwitched(View view, int position); }

    /**
     * Milliseconds between automatic moves.
     */
    private static final long FLOW_INTERVAL = 3000;
    private Adapter mAdapter;
    private ViewSwitchListener mListener;
    private int mPosition, mSideBuffer = 2;
    private boolean mAuto;
    private float mDownX;
    private final int mSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFlow = new Runnable() {
        public void run() {
            // A run that finds mAuto cleared does not re-post, which ends the chain.
            if (!mAuto) return;
            showNext(1);
            mHandler.postDelayed(this, FLOW_INTERVAL);
        }
    };

    public ViewFlow(Context context) { this(context, null); }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(0);
    }

    public void setOnViewSwitchListener(ViewSwitchListener l) { mListener = l; }

    /** How many items the flow keeps around the shown one (the number of distinct banners). */
    public void setmSideBuffer(int buffer) { mSideBuffer = Math.max(1, buffer); }

    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        // Out-of-range positions are clamped: 7 with 5 items gives 4 and -1 gives 0, so a step
        // past either end keeps the position at that end.
        mPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        // Passing the current child lets the adapter refill it; the child is replaced only when a
        // different view comes back.
        View v = mAdapter.getView(mPosition, old, this);
        if (v != old) {
            removeAllViews();
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The listener is told even when the position did not change.
        if (mListener != null) mListener.onSwitched(v, mPosition);
    }

    public int getSelectedItemPosition() { return mPosition; }

    private void showNext(int step) {
        // With one item or none there is nothing to move to.
        if (mAdapter != null && mAdapter.getCount() > 1) setSelection(mPosition + step);
    }

    public void startAutoFlowTimer() {
        mAuto = true;
        // Removing first keeps a second call from running two chains at once.
        mHandler.removeCallbacks(mFlow);
        mHandler.postDelayed(mFlow, FLOW_INTERVAL);
    }

    public void stopAutoFlowTimer() {
        mAuto = false;
        mHandler.removeCallbacks(mFlow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        // The gesture is taken from the child only after a horizontal move larger than the touch
        // slop; vertical movement alone never takes it.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            // A swipe to the left (negative dx) moves forward, and a swipe to the right moves
            // back.
            if (Math.abs(dx) > mSlop) showNext(dx < 0 ? 1 : -1);
        }
        // Consuming every event keeps the gesture here until it ends.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the posts but leaves mAuto as it was; nothing here restarts the timer when
        // the view is attached again.
        mHandler.removeCallbacks(mFlow);
    }
}
