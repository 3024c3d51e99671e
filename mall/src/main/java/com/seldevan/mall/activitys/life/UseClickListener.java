/*
 * Each tap asks LifeCouponDetailActivity2 to send request 2 for its couponId, read at tap time.
 */
package com.seldevan.mall.activitys.life;

import android.view.View;

/** The coupon's "receive" button (request 2). */
public class UseClickListener implements View.OnClickListener {
	private final LifeCouponDetailActivity2 activity;

	public UseClickListener(LifeCouponDetailActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.requestData(2, activity.couponId);
	}
}
