/*
 * Sends the member-card login's SMS request.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** "Send code" on the member-card login: an SMS to the card's phone (110). */
public class CountdownClickListener implements View.OnClickListener {
	private final VipcardLoginActivity activity;

	public CountdownClickListener(VipcardLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Without a verified session (verifyResult or its data null), the tap does nothing.
		// Otherwise the session id from the earlier verify step goes with request 110.
		if (activity.verifyResult != null && activity.verifyResult.data != null) {
			activity.requestData(110, activity.verifyResult.data.sessionId);
		}
	}
}
