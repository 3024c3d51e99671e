/*
 * Shows a toast on ShopDetailActivity when adding the shop to favourites fails. As a Runnable it
 * can be posted to the UI thread.
 */
package com.seldevan.mall.activitys.mall.businessman;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Adding the shop to the favourites failed. */
public class CollectFailTask implements Runnable {
	private final ShopDetailActivity activity;

	public CollectFailTask(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ToastUtil.show(activity, "收藏失败");
	}
}
