/*
 * Lays out a loading header above a scrollable child that the subclass creates, and turns vertical
 * drags into refreshes. onInterceptTouchEvent claims a gesture once it passes the touch slop while
 * the child is at its start (dragging down) or its end (dragging up) and the mode allows that
 * side. onTouchEvent then shows the header and, on release, either calls the listener or resets.
 * mRefreshing stays true from the refresh until onRefreshComplete, and no new pull can start in
 * between.
 */
package com.seldevan.app.view.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.seldevan.app.view.pulltorefresh.internal.FrameAnimatLoadingLayout;
import com.seldevan.app.view.pulltorefresh.internal.LoadingLayout;

/**
 * A vertical container that holds a refreshable view; pulling it down past the header height at its
 * top (or up at its end) and letting go calls the refresh listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Which ends of the content may be pulled; the default is the start only.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static Mode getDefault() { return PULL_FROM_START; }

        boolean showsStart() { return this == PULL_FROM_START || this == BOTH; }

        boolean showsEnd() { return this == PULL_FROM_END || this == BOTH; }
    }

    public enum AnimationStyle { ROTATE, FLIP }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener<V extends View> { void onRefresh(PullToRefreshBase<V> refreshView); }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private Mode mMode = Mode.getDefault();
    /**
     * mDragging is set by the intercept step and read by onTouchEvent, so the two steps share one
     * gesture's state; mStartY is the y of the last ACTION_DOWN.
     */
    private boolean mRefreshing, mScrollingWhileRefreshing, mDragging;
    private float mStartY;
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    public PullToRefreshBase(Context context) { this(context, null, Mode.getDefault()); }

    public PullToRefreshBase(Context context, AttributeSet attrs) { this(context, attrs, Mode.getDefault()); }

    public PullToRefreshBase(Context context, Mode mode) { this(context, null, mode); }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) { this(context, null, mode); }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = mode;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One header serves both ends. It is created hidden and is shown only while pulling down
        // or refreshing from the top.
        mHeader = new FrameAnimatLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 lets the child fill whatever height the header leaves.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at its top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item at its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return mRefreshableView; }

    public final Mode getMode() { return mMode; }

    public void setMode(Mode mode) { mMode = mode; }

    public final boolean isRefreshing() { return mRefreshing; }

    public void setScrollingWhileRefreshingEnabled(boolean allow) { mScrollingWhileRefreshing = allow; }

    public void setOnRefreshListener(OnRefreshListener<T> l) { mListener = l; }

    public void setOnRefreshListener(OnRefreshListener2<T> l) { mListener2 = l; }

    public ILoadingLayout getLoadingLayoutProxy() { return mHeader; }

    public ILoadingLayout getLoadingLayoutProxy(boolean start, boolean end) { return mHeader; }

    /** Shows the header as refreshing, without calling the listener. */
    public final void setRefreshing() { setRefreshing(true); }

    /**
     * Marks the view as refreshing, so touch handling blocks new pulls; the header is shown only
     * when the mode includes the start.
     */
    public final void setRefreshing(boolean doScroll) {
        mRefreshing = true;
        if (mMode.showsStart()) {
            mHeader.setVisibility(VISIBLE);
            mHeader.refreshing();
        }
    }

    /**
     * The owner must call this after each refresh; until then isRefreshing stays true and no new
     * pull can start.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.reset();
        mHeader.setVisibility(GONE);
    }

    /**
     * A pull from the end sets the refreshing state but shows no header. A plain OnRefreshListener
     * takes precedence; OnRefreshListener2 is told which end was pulled.
     */
    private void callRefresh(boolean start) {
        mRefreshing = true;
        if (start) {
            mHeader.setVisibility(VISIBLE);
            mHeader.refreshing();
        }
        if (mListener != null) mListener.onRefresh(this);
        else if (mListener2 != null) {
            if (start) mListener2.onPullDownToRefresh(this);
            else mListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing with scrolling not allowed, this returns true, so every touch is taken
        // from the child and sent to onTouchEvent, which passes it to LinearLayout because no drag
        // is active. When the mode is DISABLED and nothing is refreshing, touches go to the child.
        if (mMode == Mode.DISABLED || (mRefreshing && !mScrollingWhileRefreshing)) return mRefreshing;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = ev.getY() - mStartY;
            // For example, with a slop of 16, moving down 20 while the child shows its first row
            // at the top starts a drag; moving down 10 does not.
            mDragging = (dy > mTouchSlop && mMode.showsStart() && isReadyForPullStart())
                    || (-dy > mTouchSlop && mMode.showsEnd() && isReadyForPullEnd());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures this view did not claim get LinearLayout's handling.
        if (!mDragging) return super.onTouchEvent(ev);
        float dy = ev.getY() - mStartY;
        // Only downward movement shows the header; an upward pull shows nothing until release.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dy > 0) {
            mHeader.setVisibility(VISIBLE);
            mHeader.pullToRefresh();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // The release distance must reach the larger of the header's height and four slops.
            // With a 150 header and a slop of 16 the threshold is 150, so releasing at dy 160
            // refreshes from the top and releasing at dy -160 refreshes from the end.
            int threshold = Math.max(mHeader.getHeight(), 4 * mTouchSlop);
            // A cancelled gesture never refreshes; a cancel or any short pull hides the header
            // again through onRefreshComplete.
            if (Math.abs(dy) >= threshold && ev.getAction() == MotionEvent.ACTION_UP) callRefresh(dy > 0);
            else onRefreshComplete();
        }
        return true;
    }

    /** Text, image and font setters forwarded to the header. */
}
