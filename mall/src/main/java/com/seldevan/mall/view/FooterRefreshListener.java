/*
 * Receives the PullToRefreshView whose footer refresh was triggered.
 */
package com.seldevan.mall.view;

/** The PullToRefreshView was pulled up. */
public interface FooterRefreshListener {
    void onFooterRefresh(PullToRefreshView view);
}
