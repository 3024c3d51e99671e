/*
 * Stacks two full-size children and moves between them by scrolling the layout itself, from offset
 * 0 (first page) to its own height (second page). onInterceptTouchEvent takes over a gesture only
 * when the current page can scroll no further in the drag direction. onTouchEvent then follows the
 * finger, and on release it picks a page using a one-fifth-height threshold. showPage animates to
 * that page and tells the listener only when the page actually changes. mDownY, mOnSecond and
 * mDragging are shared between these steps and are reset on each ACTION_DOWN.
 */
package com.zalnovex.yhglobal.common.basescroll.draglayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages, one above the other (its two children). Pulling up at the end of the first page
 * shows the second; pulling down at the top of the second returns. The listener is told each
 * time the page changes.
 */
public class DragLayout extends ViewGroup {
    public interface ShowNextPageNotifier {
        void onDragToSecond();

        void onDragToFirst();
    }

    private ShowNextPageNotifier mListener;
    /**
     * The system touch slop: how far a finger must move before it counts as a drag.
     */
    private final int mSlop;
    private float mDownY;
    private boolean mOnSecond;
    private boolean mDragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly the layout's own size, so each page fills the screen area.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        // Child i sits i heights down: page 0 at 0..h and page 1 at h..2h. Scrolling is clamped to
        // h, so any further child is never reached.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
    }

    private View page() {
        return getChildAt(mOnSecond ? 1 : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to switch to, so events go to the children
        // untouched.
        if (getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // On the first page, an upward move past the slop is intercepted only if the page
                // is already at its bottom. For example, with slop 16, dy = -20 qualifies. On the
                // second page, a downward move is intercepted only if the page is at its top.
                mDragging = !mOnSecond ? dy < -mSlop && !page().canScrollVertically(1)
                        : dy > mSlop && !page().canScrollVertically(-1);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        int base = mOnSecond ? getHeight() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Turns the finger movement into an offset from the current page's base. With h =
                // 1000 on the first page, moving up 300 gives scrollTo(0, 300). The result is
                // clamped to 0..h.
                int y = (int) (base - (ev.getY() - mDownY));
                scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = ev.getY() - mDownY;
                // The threshold is h/5: 200 when h is 1000. From the first page, a 250 px pull up
                // switches. From the second page, a 150 px pull down stays and a 250 px pull
                // returns to the first page.
                boolean toSecond = mOnSecond ? moved < getHeight() / 5f : -moved > getHeight() / 5f;
                showPage(toSecond);
                return true;
        }
        return true;
    }

    private void showPage(boolean second) {
        boolean changed = second != mOnSecond;
        mOnSecond = second;
        // Animates the "scrollY" property (setScrollY) from where the finger left it to the target
        // over 250 ms. mOnSecond is already updated, so new gestures use the target page.
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), second ? getHeight() : 0).setDuration(250).start();
        if (changed && mListener != null) {
            if (second) mListener.onDragToSecond();
            else mListener.onDragToFirst();
        }
    }
}
