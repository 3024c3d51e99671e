/*
 * Callback carrying a coupon id and points cost when exchange is requested.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

public interface OnPeachCashCouponListener {
    public void onPeachCashCoupon(String coupondId,String peach);
}
