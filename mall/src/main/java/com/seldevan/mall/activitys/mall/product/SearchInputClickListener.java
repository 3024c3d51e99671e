/*
 * Opens SearchActivity from the results screen, flagged with "is_search" set to "1", and waits for
 * its result.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

/** The search box of the results opens the search screen for a new keyword (result 0x10). */
public class SearchInputClickListener implements View.OnClickListener {
	private final SearchListActivity activity;

	public SearchInputClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("is_search", "1");
		// The activity's onActivityResult must check for request code 0x10 (16).
		activity.startActivityForResult(intent, 0x10);
	}
}
