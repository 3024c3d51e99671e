/*
 * Reports each scroll change of the single child to one listener, sorted into three cases: at the
 * top, at the bottom, or in between. With no listener set, scrolling passes through without any
 * callback.
 */
package com.seldevan.mall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that says when it is scrolled, and when it reaches its top or bottom. */
public class LazyScrollView extends ScrollView {
    public interface OnScrollListener {
        void onBottom();

        void onTop();

        void onScroll();
    }

    private OnScrollListener listener;

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scrolled content. */
    public View getView() { return getChildCount() > 0 ? getChildAt(0) : null; }

    public void setOnScrollListener(OnScrollListener l) { listener = l; }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) return;
        View content = getView();
        // Each scroll change gets exactly one callback, tested in this order. A t of 0 or less is
        // the top. Otherwise the bottom is reached when the window's lower edge meets the
        // content's measured height: t 1200 plus height 800 against content 2000 counts. A missing
        // child never counts as the bottom.
        if (t <= 0) listener.onTop();
        else if (content != null && t + getHeight() >= content.getMeasuredHeight()) listener.onBottom();
        else listener.onScroll();
    }
}
