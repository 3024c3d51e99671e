/*
 * A pull-to-refresh list view that adds a simpler refresh callback and a fixed pixel width for a
 * row's delete button.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;
import com.seldevan.app.view.pulltorefresh.PullToRefreshListView;

/** A pull-to-refresh list whose rows reveal a delete button of getRightViewWidth() on a left swipe. */
public class PageListViewWithDelete extends PullToRefreshListView {
    public interface OnRefreshListener { void onRefresh(); }

    public PageListViewWithDelete(Context context) { super(context); }

    public PageListViewWithDelete(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The width of the row's delete button, 80dp. */
    public int getRightViewWidth() { return (int) (80 * getResources().getDisplayMetrics().density); }

    /**
     * Forces pulling from the top only and wraps the plain callback in the base class's listener.
     * The base class calls that listener ahead of any OnRefreshListener2, so this one wins if both
     * are set.
     */
    public void setOnRefreshListener(final OnRefreshListener l) {
        setMode(Mode.PULL_FROM_START);
        super.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            public void onRefresh(PullToRefreshBase<android.widget.ListView> v) { l.onRefresh(); }
        });
    }
}
