/*
 * Ends the pull indicator and shows a failure toast. The pull mode is left as it was, so the user
 * can pull again.
 */
package com.seldevan.mall.activitys.mall.businessman;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The product page failed to load. */
public class ProductLoadErrorTask implements Runnable {
	private final ShopDetailActivity activity;

	public ProductLoadErrorTask(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshScrollView.onRefreshComplete();
		ToastUtil.show(activity, "商品加载失败，请下拉重试");
	}
}
