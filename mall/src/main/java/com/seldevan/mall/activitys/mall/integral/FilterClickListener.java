/*
 * Forwards the tap to the activity's showSortPopup and keeps no state; the activity builds and
 * shows the popup.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

/** "More" opens the sort choices. */
public class FilterClickListener implements View.OnClickListener {
	private final IntegralGroupActivity activity;

	public FilterClickListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSortPopup();
	}
}
