/*
 * Listens to VipClomunDetailActivity's page changes and acts only when a page is selected; scroll
 * progress and state changes are ignored.
 */
package com.seldevan.mall.activitys.mall.vip;

import com.seldevan.mall.view.libs.OnPageChangeListener;

/** Paging down to the detail page loads it: the info view fills it through showDetailData. */
public class DetailPageChangeListener implements OnPageChangeListener {
	private final VipClomunDetailActivity activity;

	public DetailPageChangeListener(VipClomunDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageSelected(int position) {
		// Returning to page 0 calls resume on the goods info view, provided that view exists yet.
		if (position == 0 && activity.goodsInfoView != null) {
			activity.goodsInfoView.resume();
		}
	}

	public void onPageScrollStateChanged(int state) {
	}
}
