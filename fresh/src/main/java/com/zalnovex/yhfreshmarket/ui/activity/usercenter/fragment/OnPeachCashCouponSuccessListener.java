/*
 * No-argument callback for reporting a successful coupon exchange to a listener.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

public interface OnPeachCashCouponSuccessListener {
    public void onPeachCashCouponSuccess();
}
