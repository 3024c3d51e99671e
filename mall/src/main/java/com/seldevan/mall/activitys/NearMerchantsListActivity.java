/*
 * Opens the merchant list for one category, filling in the last known location when the caller
 * gives none.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;

import com.seldevan.mall.common.BaseApplication;

/** The nearby merchants of one category (NearMerchantsActivity's grid), around the last known location. */
public class NearMerchantsListActivity extends MerchantsListActivity {
	/**
	 * Intent extra keys that callers use for the category code and screen title.
	 */
	public static final String EXTRA_CATEGORY = "code";
	public static final String EXTRA_TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A caller's own "lat" extra wins; only when it is missing are both coordinates taken from
		// the application.
		if (!getIntent().hasExtra("lat")) {
			BaseApplication app = BaseApplication.getInstance();
			getIntent().putExtra("lat", app.latitude).putExtra("lng", app.longitude);
		}
		// The coordinates are put in place before the parent's onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
