/*
 * Toggles the gift list's sales sort through the activity's shared fields. It resets priceSort to
 * Normal, shows only the sales arrow, closes the sort popup and reloads from the first page.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

import com.seldevan.mall.R;

/** Sort by sales (ascending, then descending) and reload. */
public class SellSortClickListener implements View.OnClickListener {
	private final IntegralGroupActivity activity;

	public SellSortClickListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntegralGroupActivity.Status s = activity.sellSort;
		// Normal and DESC both become ASC; from ASC the next tap gives DESC.
		activity.sellSort = s == IntegralGroupActivity.Status.ASC ? IntegralGroupActivity.Status.DESC : IntegralGroupActivity.Status.ASC;
		activity.priceSort = IntegralGroupActivity.Status.Normal;
		if (activity.sellArrow != null) {
			activity.sellArrow.setVisibility(View.VISIBLE);
			// The sales direction reuses the price arrow drawables.
			activity.sellArrow.setImageResource(activity.sellSort == IntegralGroupActivity.Status.ASC ? R.drawable.icon_price_up : R.drawable.icon_price_down);
		}
		if (activity.priceArrow != null) {
			activity.priceArrow.setVisibility(View.GONE);
		}
		if (activity.sortPopup != null) {
			activity.sortPopup.dismiss();
		}
		// Reset before loadFirstPage so the reload is not marked as a load-more.
		activity.isLoadMore = false;
		activity.loadFirstPage();
	}
}
