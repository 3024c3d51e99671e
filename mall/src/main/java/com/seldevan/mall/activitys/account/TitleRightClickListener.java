/*
 * Sends every click on MergeVipCardActivity's title button straight to mergeCards, whichever view
 * was clicked.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** MergeVipCardActivity's title button: merge the chosen cards. */
public class TitleRightClickListener implements View.OnClickListener {
	private final MergeVipCardActivity activity;

	public TitleRightClickListener(MergeVipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mergeCards();
	}
}
