/*
 * Opens ShopDetailActivity's category popup on each tap of the view it is set on.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;

/** The title bar's right button: opens the category popup. */
public class LoadCallback implements View.OnClickListener {
	private final ShopDetailActivity activity;

	public LoadCallback(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showCategoryPopup();
	}
}
