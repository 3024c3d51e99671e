/*
 * Click handler for the title bar's back button of GoodsDetailOpenShopActivityB: a tap finishes
 * that activity and returns to the previous screen.
 */
package com.seldevan.mall.activitys.shop;

import android.view.View;

/** The back button of the title bar closes the screen. */
public class TitleBarListener implements View.OnClickListener {
	private final GoodsDetailOpenShopActivityB activity;

	public TitleBarListener(GoodsDetailOpenShopActivityB activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
