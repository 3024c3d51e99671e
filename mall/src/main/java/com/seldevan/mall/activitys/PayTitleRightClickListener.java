/*
 * Opens the help page from the pay screen's title button.
 */
package com.seldevan.mall.activitys;

import android.view.View;

import com.seldevan.mall.common.IntentHelper;

/** The pay screen's title button opens the help page. */
public class PayTitleRightClickListener implements View.OnClickListener {
	/**
	 * The pay screen passed to the help launcher.
	 */
	private final OrderPayActivity activity;

	public PayTitleRightClickListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.showHelp(activity);
	}
}
