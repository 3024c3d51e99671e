/*
 * Moves the focus back to the refresh scroll view every time the popup is dismissed, however it
 * was closed.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.widget.PopupWindow;

/** The category popup closed: the grid shows again in front. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final ShopDetailActivity activity;

	public PopupDismissListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.refreshScrollView.requestFocus();
	}
}
