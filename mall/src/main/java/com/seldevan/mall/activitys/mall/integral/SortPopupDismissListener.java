/*
 * Makes the gift list's title bar visible again whenever the sort popup closes, whichever way it
 * was dismissed.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;
import android.widget.PopupWindow;

/** The sort choices closed: the title bar is shown again. */
public class SortPopupDismissListener implements PopupWindow.OnDismissListener {
	private final IntegralGroupActivity activity;

	public SortPopupDismissListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		View bar = activity.findViewById(com.seldevan.mall.R.id.titlebar);
		// If the current layout has no titlebar view, nothing is done.
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
	}
}
