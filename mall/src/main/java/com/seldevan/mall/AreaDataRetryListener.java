/*
 * Clicking removes the error view from the activity, then starts the area data request again.
 */
package com.seldevan.mall;

import android.view.View;

/** Retry on LoadActivity's "省市区数据异常" page: loads the area data again. */
public class AreaDataRetryListener implements View.OnClickListener {
	private final LoadActivity activity;

	public AreaDataRetryListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeEmptyView();
		activity.requestAreaData();
	}
}
