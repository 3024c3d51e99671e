/*
 * Clears the category filter, resets the search mode and paging on SearchListActivity, then starts
 * a new search.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;

/** "搜全站": the keyword searched again without the category. */
public class SearchAllListener implements View.OnClickListener {
	private final SearchListActivity activity;

	public SearchAllListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isClassified = false;
		activity.searchMode = 0;
		// Paging restarts at page 1 before search is called.
		activity.pageIndex = 1;
		activity.search(true, true);
	}
}
