/*
 * Handles only message 6, and reloads only while the VIP fragment exists and is attached, so a
 * message arriving after detach is dropped.
 */
package com.seldevan.mall;

import android.os.Handler;
import android.os.Message;

/** FrameworkActivity's messages: 6 = the city changed, reload the home (VIP) tab. */
public class FrameworkHandler extends Handler {
	private final FrameworkActivity activity;

	public FrameworkHandler(FrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 6 && activity.vipFragment != null && activity.vipFragment.isAdded()) {
			activity.vipFragment.loadHomeData();
		}
	}
}
