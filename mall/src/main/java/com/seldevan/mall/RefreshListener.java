/*
 * Click handler for the refresh button: when the network is available, it removes the empty view
 * and requests the start data again. Taps while offline do nothing.
 */
package com.seldevan.mall;

import android.view.View;

import com.seldevan.mall.utils.app.SystemUtils;

/** "刷新" on LoadActivity's unstable-network page: asks for the start data again. */
public class RefreshListener implements View.OnClickListener {
	private final LoadActivity activity;

	public RefreshListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (SystemUtils.isNetworkAvailable(activity)) {
			activity.removeEmptyView();
			activity.requestStartData();
		}
	}
}
