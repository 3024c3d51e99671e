/*
 * Receives a people range from the filter, stores its two ends in the activity's sortType and
 * rangeCode fields, and restarts the list.
 */
package com.seldevan.mall.activitys.yue;

import com.seldevan.mall.view.PeopleNumListener;

/** A people range picked in the third filter (min..max): the list starts over with it. */
public class InventoryPeopleListener implements PeopleNumListener {
	private final YInventoryActivity activity;

	public InventoryPeopleListener(YInventoryActivity activity) {
		this.activity = activity;
	}

	public void onRange(String min, String max) {
		activity.sortType = min;
		activity.rangeCode = max;
		// Refreshes the list so the stored values take effect.
		activity.onRefresh();
	}
}
