/*
 * Toggles the agreement on YDetailActivity: each tap flips a flag and copies it to the agree radio
 * button and to the join button's enabled state.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;

/** Agreeing to the rules (toggles) enables joining. */
public class AgreeClickListener implements View.OnClickListener {
	private final YDetailActivity activity;

	public AgreeClickListener(YDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts false, so the first tap agrees and the second withdraws.
	 */
	private boolean agreed;

	public void onClick(View v) {
		agreed = !agreed;
		activity.agreeRadio.setChecked(agreed);
		activity.joinButton.setEnabled(agreed);
	}
}
