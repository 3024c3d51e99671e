/*
 * Runs on the Timer's thread, so it only posts message 234 to the activity's uiHandler, which
 * handles it on the main thread.
 */
package com.seldevan.mall.activitys.mall.product;

import java.util.TimerTask;

/** Every few seconds the product images move on (message 234). */
public class BannerAutoScrollTask extends TimerTask {
	private final ProductDetailActivity activity;

	public BannerAutoScrollTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uiHandler.sendEmptyMessage(234);
	}
}
