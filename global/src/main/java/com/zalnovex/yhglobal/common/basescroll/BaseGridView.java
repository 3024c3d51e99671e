/*
 * Registers itself as its own scroll listener and recomputes scrollY on every scroll event.
 * Because a GridView has no direct scroll offset, the value is derived from the first visible
 * child's height and top, assuming every row is equally tall.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/** A grid that keeps an estimate of its scroll offset in scrollY (click statistics). */
public class BaseGridView extends GridView implements AbsListView.OnScrollListener {
    public int scrollY;

    public BaseGridView(Context context) {
        this(context, null);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        View c = getChildAt(0);
        // Clamped to at least 1, so the division below can never divide by zero.
        int columns = Math.max(1, getNumColumns());
        // Example: with first 6 and 3 columns the view is at row 2, so rows of 200 px and a top of
        // -50 give 200 * 2 + 50 = 450.
        scrollY = c == null ? 0 : c.getHeight() * (first / columns) - c.getTop();
    }
}
