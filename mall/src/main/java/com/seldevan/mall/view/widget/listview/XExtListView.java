/*
 * An ExpandableListView that watches its own touches and scrolling. A release more than 60 dp
 * below the press, with the first row visible, starts a refresh, and scrolling the last row into
 * view starts a load. Each state stays set until the caller ends it with stopRefresh or
 * stopLoadMore. Nothing fires without a listener, and a load never starts during a refresh.
 */
package com.seldevan.mall.view.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** A grouped list that refreshes when pulled down at its top and loads more at its end; it can be kept from scrolling. */
public class XExtListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private XExtListViewListener listener;
    private boolean scrollable = true, refreshing, loading;
    /**
     * -1 marks that no ACTION_DOWN was seen, so a release then counts as no pull.
     */
    private float downY = -1;
    private String refreshTime = "";

    public XExtListView(Context context) {
        this(context, null);
    }

    public XExtListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself through super as the scroll listener, which makes onScroll below the
        // place where loads begin.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XExtListViewListener l) { listener = l; }

    /** false: the list is as tall as its rows and the page scrolls instead. */
    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }

    public void setRefreshTime(String time) { refreshTime = time == null ? "" : time; }

    public void stopRefresh() { refreshing = false; }

    public void stopLoadMore() { loading = false; }

    @Override
    protected void onMeasure(int w, int h) {
        // When not scrollable, the height limit is the largest MeasureSpec size with AT_MOST, so
        // the list measures all its rows.
        super.onMeasure(w, scrollable ? h : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float pulled = downY < 0 ? 0 : ev.getY() - downY;
            downY = -1;
            // At density 3 the pull must exceed 180 px, and the release must come while row 0 is
            // visible.
            if (!refreshing && listener != null && getFirstVisiblePosition() == 0
                    && pulled > 60 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Fires when the last row is visible, for example first 15 plus 5 visible of 20. Lists of
        // two rows or fewer never load, and loading blocks repeats until stopLoadMore.
        if (total > 2 && first + visible >= total && !loading && !refreshing && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
