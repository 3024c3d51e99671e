/*
 * Decides on each tap between a dialog showing the voucher code and a request 2 for couponId. The
 * dialog needs both useCoupon and a known voucherCode.
 */
package com.seldevan.mall.activitys.life;

import android.app.AlertDialog;
import android.view.View;

/** The coupon detail's button: a coupon to use shows its voucher code; otherwise it is received (request 2). */
public class DetailClickListener implements View.OnClickListener {
	private final LifeCouponDetailActivity activity;

	public DetailClickListener(LifeCouponDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// If useCoupon is true but voucherCode is still null, the tap falls through to request 2
		// rather than showing an empty code.
		if (activity.useCoupon && activity.voucherCode != null) {
			new AlertDialog.Builder(activity).setTitle("券号").setMessage(activity.voucherCode).setPositiveButton("确定", null).show();
		} else {
			activity.requestData(2, activity.couponId);
		}
	}
}
