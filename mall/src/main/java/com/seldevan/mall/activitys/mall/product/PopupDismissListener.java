/*
 * Set on the search filter popup. However the popup closes, the activity's dimming background view
 * is hidden again.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.widget.PopupWindow;

import com.seldevan.mall.R;

/** The filter popup closed: the dimmed background goes. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final SearchListActivity activity;

	public PopupDismissListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Relies on the activity's layout containing R.id.background.
		activity.findViewById(R.id.background).setVisibility(View.GONE);
	}
}
