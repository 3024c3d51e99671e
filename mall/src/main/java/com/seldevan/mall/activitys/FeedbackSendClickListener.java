/*
 * Forwards send-button taps to the activity's sendReply, which holds all the logic. This class
 * keeps no state of its own.
 */
package com.seldevan.mall.activitys;

import android.view.View;

/** The send button of the feedback screen. */
public class FeedbackSendClickListener implements View.OnClickListener {
	private final ConversationActivity activity;

	public FeedbackSendClickListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendReply();
	}
}
