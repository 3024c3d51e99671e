/*
 * Watches touches on their way to its children and takes them over once a drag is clearly
 * rightward. The frame then follows the finger; on release it springs back and tells the listener
 * if the drag went past a third of its width.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A frame that reports a rightward swipe across more than a third of its width as a dismissal. */
public class SwipeDismissLayout extends FrameLayout {
    public interface OnDismissedListener { void onDismissed(SwipeDismissLayout layout); }

    private OnDismissedListener mListener;
    private float mDownX, mDownY;
    private boolean mSwiping;
    private final int mSlop;

    public SwipeDismissLayout(Context context) {
        super(context);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDismissedListener(OnDismissedListener l) { mListener = l; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            // A swipe needs more than the touch slop to the right and over twice as much
            // horizontal as vertical travel. With a slop below 40, a move of dx 40 and dy 15
            // counts, but dx 40 and dy 25 does not.
            mSwiping = dx > mSlop && dx > 2 * Math.abs(ev.getY() - mDownY);
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // Translation is clamped at 0, so a leftward drag leaves the frame in place.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mSwiping) setTranslationX(Math.max(0, dx));
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setTranslationX(0);
            // With a width of 900, a release past 300 dismisses; a cancel is judged the same way
            // as a release.
            if (mSwiping && dx > getWidth() / 3f && mListener != null) mListener.onDismissed(this);
            mSwiping = false;
        }
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }
}
