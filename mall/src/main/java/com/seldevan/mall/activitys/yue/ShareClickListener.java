/*
 * Click handler that asks YDetailActivity to share the current detail; it does the same as
 * DetailBaseListener.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;

/** Shares the order (its invite number) with friends. */
public class ShareClickListener implements View.OnClickListener {
	private final YDetailActivity activity;

	public ShareClickListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareDetail();
	}
}
