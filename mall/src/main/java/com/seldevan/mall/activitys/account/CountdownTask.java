/*
 * Built for one of two screens, the other field being null.
 */
package com.seldevan.mall.activitys.account;

/** Each second: the time left to pay (mm:ss), or the expired state; on the member-card login, the resend countdown. */
public class CountdownTask implements Runnable {
	private final OrderDetailActivity activity;
	private final VipcardLoginActivity cardLogin;

	public CountdownTask(OrderDetailActivity activity) {
		this.activity = activity;
		this.cardLogin = null;
	}

	public CountdownTask(VipcardLoginActivity cardLogin) {
		this.activity = null;
		this.cardLogin = cardLogin;
	}

	@Override
	public void run() {
		// The card-login path does not reschedule itself here.
		if (cardLogin != null) {
			cardLogin.updateCountdown();
			return;
		}
		// Only an unpaid (payStatus 0) "active" order counts; otherwise the task stops without
		// rescheduling.
		if (activity.orderData == null || activity.orderData.payStatus != 0 || !"active".equals(activity.orderData.orderStatus)) {
			return;
		}
		long left = activity.getRemainingTime();
		if (left <= 0) {
			activity.updateCountdown();
			return;
		}
		activity.countdownText.setVisibility(android.view.View.VISIBLE);
		// Derives minutes and seconds from milliseconds, so 125000 ms gives "02:05". The task
		// reposts itself every second until the time left reaches 0.
		activity.countdownText.setText(String.format("%02d:%02d", left / 60000, left / 1000 % 60));
		activity.handler.postDelayed(this, 1000);
	}
}
