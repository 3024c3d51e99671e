/*
 * Finishes GoodsDetailOpenShopActivity when the title bar's back button is tapped, without
 * confirmation.
 */
package com.seldevan.mall.activitys.shop;

import android.view.View;

/** The back button of the title bar closes the screen. */
public class GoodsDetailTitleBarListener implements View.OnClickListener {
	private final GoodsDetailOpenShopActivity activity;

	public GoodsDetailTitleBarListener(GoodsDetailOpenShopActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
