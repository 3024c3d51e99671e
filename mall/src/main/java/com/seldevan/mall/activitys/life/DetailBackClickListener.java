/*
 * Ends the DetailWebViewActivity it was built for by finishing that activity when the listened
 * view is tapped.
 */
package com.seldevan.mall.activitys.life;

import android.view.View;

/** The web detail's back button. */
public class DetailBackClickListener implements View.OnClickListener {
	private final DetailWebViewActivity activity;

	public DetailBackClickListener(DetailWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
