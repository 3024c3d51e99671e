/*
 * No-argument callback that CashCouponFragment fires after each exchange response.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

public interface OnPeachCashCouponRefreshListener {
    public void onPeachCashCouponRefresh();
}
