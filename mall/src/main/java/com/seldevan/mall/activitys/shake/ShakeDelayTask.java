/*
 * Runs after the shake effect. If a campaign is already known, it fetches that campaign's message;
 * otherwise it starts a beacon lookup, whose callback takes over.
 */
package com.seldevan.mall.activitys.shake;

/** After the shake effect: with a known campaign its message is fetched, else the beacons around are asked first. */
public class ShakeDelayTask implements Runnable {
	private final ShakeMainActivity a;

	public ShakeDelayTask(ShakeMainActivity activity) {
		a = activity;
	}

	public void run() {
		// Skipped while the screen is finishing, so neither branch starts new work for a closing
		// screen.
		if (a.isFinishing()) {
			return;
		}
		if (a.campaign != null) {
			a.fetchCampaignMessage();
		} else {
			a.startShake();
		}
	}
}
