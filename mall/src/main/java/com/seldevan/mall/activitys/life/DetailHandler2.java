/*
 * Reuses DetailHandler's message handling for LifeCouponDetailActivity2, putting the detail into
 * that activity's detail field before redrawing it.
 */
package com.seldevan.mall.activitys.life;

/** LifeCouponDetailActivity2's results: 3 the coupon's detail, 4 received, 2 an error text. */
public class DetailHandler2 extends DetailHandler {
	public DetailHandler2(LifeCouponDetailActivity2 activity) {
		super(activity, d -> {
			activity.detail = d;
			activity.showDetail();
		});
	}
}
