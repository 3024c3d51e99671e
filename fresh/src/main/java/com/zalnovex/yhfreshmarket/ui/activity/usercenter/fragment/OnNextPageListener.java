/*
 * Callback asking the owner to load the next page named by pageKey.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

public interface OnNextPageListener {
    public void onNextPage(String pageKey);
}
