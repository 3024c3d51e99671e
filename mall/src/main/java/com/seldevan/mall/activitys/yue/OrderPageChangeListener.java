/*
 * Forwards each newly selected page of YOrderActivity's ViewPager to selectPage, which loads that
 * tab's orders.
 */
package com.seldevan.mall.activitys.yue;

/** The shown order tab loads its orders. */
public class OrderPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	private final YOrderActivity activity;

	public OrderPageChangeListener(YOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}
}
