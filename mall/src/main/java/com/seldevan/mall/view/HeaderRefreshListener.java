/*
 * Receives the PullToRefreshView whose header refresh was triggered.
 */
package com.seldevan.mall.view;

/** The PullToRefreshView was pulled down. */
public interface HeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
