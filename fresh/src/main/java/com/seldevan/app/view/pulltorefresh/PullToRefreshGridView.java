/*
 * Supplies a GridView as the pulled content and judges from its scroll position when a pull from
 * the top or the bottom may begin. The setters forward to the inner grid.
 */
package com.seldevan.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    public PullToRefreshGridView(Context context) { super(context); }

    public PullToRefreshGridView(Context context, AttributeSet attrs) { super(context, attrs); }

    public PullToRefreshGridView(Context context, Mode mode) { super(context, mode); }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) { super(context, mode, style); }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView lv = attrs == null ? new GridView(context) : new GridView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView lv = getRefreshableView();
        // An empty grid is ready; otherwise the first position must be showing, with its row not
        // scrolled above the top padding.
        return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView lv = getRefreshableView();
        int n = lv.getCount();
        // Ready when the last item is on screen and its view ends inside the grid. For example,
        // with 12 items, position 11 must be the last visible one and its bottom at most the grid
        // height.
        return n == 0 || (lv.getLastVisiblePosition() == n - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight());
    }

    public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }

    public void setOnScrollListener(AbsListView.OnScrollListener l) { getRefreshableView().setOnScrollListener(l); }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) { getRefreshableView().setOnItemClickListener(l); }
}
