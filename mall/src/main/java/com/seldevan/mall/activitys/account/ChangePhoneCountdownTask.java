/*
 * A Runnable that advances ChangePhoneNumberActivity's resend countdown by one step each time it
 * runs.
 */
package com.seldevan.mall.activitys.account;

/** One second of the phone change's resend countdown. */
public class ChangePhoneCountdownTask implements Runnable {
	private final ChangePhoneNumberActivity activity;

	public ChangePhoneCountdownTask(ChangePhoneNumberActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.startCountdown();
	}
}
