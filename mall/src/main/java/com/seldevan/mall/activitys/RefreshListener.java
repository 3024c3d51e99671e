/*
 * Handles pulls on the place search list by loading the next page.
 */
package com.seldevan.mall.activitys;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The place search list: a pull up loads the next page of places. */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final MerchantsMapActivity activity;

	public RefreshListener(MerchantsMapActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull down has no action, so the refresh indicator is stopped at once.
		refreshView.onRefreshComplete();
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads the next page for the keyword the screen currently holds.
		activity.loadNextPage(activity.keyword);
	}
}
