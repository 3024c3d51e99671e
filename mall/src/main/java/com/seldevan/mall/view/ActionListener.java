/*
 * Implementers receive the MyPullToRefreshScrollView and four int positions.
 */
package com.seldevan.mall.view;

/** The shop page's scroll position (to show or hide its floating header). */
public interface ActionListener {
    void onScrollChanged(MyPullToRefreshScrollView who, int l, int t, int oldl, int oldt);
}
