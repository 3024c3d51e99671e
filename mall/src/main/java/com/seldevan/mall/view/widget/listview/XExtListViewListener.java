package com.seldevan.mall.view.widget.listview;

/** Pull down to refresh, scroll to the end to load more. */
public interface XExtListViewListener {
    void onRefresh();

    void onLoadMore();
}
