/*
 * Handles the beacon server's campaign list for ShakeMainActivity on the UI thread. It keeps the
 * first campaign and puts its title in the title text. While firstShake is set, that is all;
 * otherwise the campaign's message is fetched at once, or, with no campaigns, the shake ends with
 * a toast and the sensor is re-armed.
 */
package com.seldevan.mall.activitys.shake;

import com.caldenex.beacon.CampaignBase;
import com.caldenex.beacon.ProximityManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The beacon server's campaigns for the beacons around. Before the first shake they are only remembered (the hint names
 * the activity); after a shake the first campaign's message is fetched. No beacons: the shake ends with a hint. */
public class ShakeCallback implements ProximityManager.CampaignConsumer {
	private final ShakeMainActivity a;

	public ShakeCallback(ShakeMainActivity activity) {
		a = activity;
	}

	public void onGetCampaign(final CampaignBase[] campaigns, final Throwable error) {
		a.runOnUiThread(new Runnable() {
			public void run() {
				if (campaigns != null && campaigns.length > 0) {
					a.campaign = campaigns[0];
					a.titleText.setText(a.campaign.title);
					// When firstShake is still set, the campaign is only stored, and
					// ShakeDelayTask later fetches its message because campaign is no longer null.
					if (!a.firstShake) {
						a.fetchCampaignMessage();
					}
				} else if (!a.firstShake) {
					ToastUtil.show(a, "附近没有摇一摇活动");
					a.startSensor();
				}
			}
		});
	}
}
