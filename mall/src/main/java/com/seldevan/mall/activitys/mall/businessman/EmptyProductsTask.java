/*
 * Runs when a product page brought nothing. It redraws, ends the pull indicator, and turns off
 * pull-up paging because there is nothing more to load.
 */
package com.seldevan.mall.activitys.mall.businessman;

import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/** A page without products: no more pages; a toast when nothing at all matched. */
public class EmptyProductsTask implements Runnable {
	private final ShopDetailActivity activity;

	public EmptyProductsTask(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.productAdapter.notifyDataSetChanged();
		activity.refreshScrollView.onRefreshComplete();
		activity.refreshScrollView.setMode(Mode.PULL_FROM_START);
		// The toast appears only when the grid is empty overall; an empty later page stays silent.
		if (activity.productAdapter.getCount() == 0) ToastUtil.show(activity, "没有找到相关商品");
	}
}
