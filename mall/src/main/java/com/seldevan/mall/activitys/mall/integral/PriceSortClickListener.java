/*
 * Toggles the gift list's price sort through the activity's shared fields. It resets the sales
 * sort, shows only the price arrow, closes the sort popup and reloads from the first page.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

import com.seldevan.mall.R;

/** Sort by points price (ascending, then descending) and reload. */
public class PriceSortClickListener implements View.OnClickListener {
	private final IntegralGroupActivity activity;

	public PriceSortClickListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntegralGroupActivity.Status s = activity.priceSort;
		// Normal and DESC both become ASC, so the first tap always sorts ascending and later taps
		// alternate.
		activity.priceSort = s == IntegralGroupActivity.Status.ASC ? IntegralGroupActivity.Status.DESC : IntegralGroupActivity.Status.ASC;
		activity.sellSort = IntegralGroupActivity.Status.Normal;
		if (activity.priceArrow != null) {
			activity.priceArrow.setVisibility(View.VISIBLE);
			activity.priceArrow.setImageResource(activity.priceSort == IntegralGroupActivity.Status.ASC ? R.drawable.icon_price_up : R.drawable.icon_price_down);
		}
		if (activity.sellArrow != null) {
			activity.sellArrow.setVisibility(View.GONE);
		}
		if (activity.sortPopup != null) {
			activity.sortPopup.dismiss();
		}
		// Cleared before loadFirstPage so the reload is not marked as a load-more.
		activity.isLoadMore = false;
		activity.loadFirstPage();
	}
}
