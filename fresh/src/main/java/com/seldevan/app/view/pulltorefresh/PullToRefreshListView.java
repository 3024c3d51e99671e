/*
 * Supplies a ListView as the pulled content, with one unselectable empty header row, and tells the
 * base class when the list sits at its top or bottom so that a pull may begin.
 */
package com.seldevan.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) { super(context); }

    public PullToRefreshListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public PullToRefreshListView(Context context, Mode mode) { super(context, mode); }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) { super(context, mode, style); }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = attrs == null ? new ListView(context) : new ListView(context, attrs);
        lv.setId(android.R.id.list);
        // as the library's list extras: one header row (the pull-from-start frame) before the items
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // Position 0 is the empty header row, so the list is ready when that row is showing and
        // not scrolled above the top padding; having no children also counts as ready.
        return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        // getCount includes the header row: with 20 items n is 21, so position 20 must be the last
        // visible one, with its view's bottom within the list height.
        int n = lv.getCount();
        return n == 0 || (lv.getLastVisiblePosition() == n - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight());
    }

    public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }

    public void setOnScrollListener(AbsListView.OnScrollListener l) { getRefreshableView().setOnScrollListener(l); }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) { getRefreshableView().setOnItemClickListener(l); }
}
