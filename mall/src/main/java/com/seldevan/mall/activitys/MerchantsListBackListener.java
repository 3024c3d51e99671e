/*
 * Closes the merchant list when the title bar's back button is tapped.
 */
package com.seldevan.mall.activitys;

import android.view.View;

/** The merchant list's title bar button: back. */
public class MerchantsListBackListener implements View.OnClickListener {
	private final MerchantsListActivity activity;

	public MerchantsListBackListener(MerchantsListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
