/*
 * Restarts OrderDetailActivity's countdownTask on its handler: any pending run is removed first,
 * then it is posted again only when the order is loaded and payStatus is 0.
 */
package com.seldevan.mall.activitys.account;

/** After the order is shown: the pay-time countdown starts for an unpaid order. */
public class RefreshTask implements Runnable {
	private final OrderDetailActivity activity;

	public RefreshTask(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Removing first keeps a second run of this task from stacking two countdowns.
		activity.handler.removeCallbacks(activity.countdownTask);
		if (activity.orderData != null && activity.orderData.payStatus == 0) {
			activity.handler.post(activity.countdownTask);
		}
	}
}
