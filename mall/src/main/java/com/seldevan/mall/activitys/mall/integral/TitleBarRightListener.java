/*
 * Opens the gift exchange orders screen from the points mall's title button, naming the target
 * activity by a class string.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.content.Intent;
import android.view.View;

/** The title button opens the gift exchange orders. */
public class TitleBarRightListener implements View.OnClickListener {
	private final IntegralGroupActivity activity;

	public TitleBarRightListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Because the target is named by string, renaming that activity breaks this only at run
		// time, not at compile time.
		activity.startActivity(new Intent().setClassName(activity, "com.seldevan.mall.activitys.account.GiftOrderActivity"));
	}
}
