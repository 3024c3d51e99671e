/*
 * Sends a tap on the title bar's share button to ShakeMainActivity.share, the same method the
 * result dialog's right button calls.
 */
package com.seldevan.mall.activitys.shake;

import android.view.View;

/** The title bar's share button. */
public class ShareClickListener implements View.OnClickListener {
	private final ShakeMainActivity a;

	public ShareClickListener(ShakeMainActivity activity) {
		a = activity;
	}

	public void onClick(View v) {
		a.share();
	}
}
