/*
 * A ListView with a header and footer TextView built in code. A downward pull of more than 60 dp
 * released at the top shows the header with the stored refresh time and calls onRefresh. Reaching
 * the last row or tapping the footer goes through startLoadMore, which sets the footer to 正在加载…
 * and calls onLoadMore. stopRefresh hides the header and stopLoadMore restores the footer text,
 * and until then the matching flag blocks repeats.
 */
package com.seldevan.mall.view.widget.listview.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top (the header shows the last refresh time) and loads
 * more when scrolled to its end (or its footer tapped); stopRefresh/stopLoadMore end those states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private XListViewListener listener;
    /**
     * Pull refresh is on by default. Loading more is off until setPullLoadEnable(true), which also
     * shows the footer.
     */
    private boolean refreshEnabled = true, loadEnabled, refreshing, loading;
    private final TextView header, footer;
    private float downY = -1;
    private String refreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            public void onClick(android.view.View v) { startLoadMore(); }
        });
        // Added as not selectable, so they aren't treated as list items. The footer's own click
        // listener still handles taps on it.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // Registers itself through super, so onScroll below can start loads.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener l) { listener = l; }

    public void setPullRefreshEnable(boolean enable) { refreshEnabled = enable; }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Read only when a refresh starts, so a change shows on the next refresh.
     */
    public void setRefreshTime(String time) { refreshTime = time == null ? "" : time; }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        // Single entry for footer taps and scroll-to-end. It does nothing while loading is
        // disabled, a load or refresh is running, or no listener is set.
        if (!loadEnabled || loading || refreshing || listener == null) return;
        loading = true;
        footer.setText("正在加载…");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With no recorded ACTION_DOWN (downY -1), a release counts as zero pull.
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                // At density 2, the finger must travel more than 120 px down between press and
                // release while row 0 is visible.
                if (refreshEnabled && !refreshing && listener != null && getFirstVisiblePosition() == 0
                        && pulled > 60 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    header.setText("正在刷新…  上次更新 " + refreshTime);
                    header.setVisibility(VISIBLE);
                    listener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // total counts the header and footer as rows, so total > 2 means at least one real item.
        // With 20 items total is 22, and the load starts once first + visible reaches 22.
        if (total > 2 && first + visible >= total) startLoadMore();
    }
}
