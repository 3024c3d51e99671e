/*
 * Declares two no-argument callbacks, onRefresh and onLoadMore, that an implementing listener
 * receives; neither returns a value.
 */
package com.seldevan.mall.view.widget.listview.xlist;

/** Pull down to refresh, scroll to the end to load more. */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
