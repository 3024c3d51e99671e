/*
 * Only ends the refresh indicator; the grid, its data and the pull mode are left untouched.
 */
package com.seldevan.mall.activitys.mall.businessman;

/** After a page: the pull indicator closes. */
public class ProductsLoadedTask implements Runnable {
	private final ShopDetailActivity activity;

	public ProductsLoadedTask(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshScrollView.onRefreshComplete();
	}
}
