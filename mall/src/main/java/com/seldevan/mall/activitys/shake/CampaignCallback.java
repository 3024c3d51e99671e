/*
 * Takes the campaigns found for a shaken message and records the first one on ShakeMainActivity:
 * its campaign, its mid as activityId and a numeric shakeType. It then starts request 4 silently.
 * With no campaign it shows a toast and re-arms the sensor.
 */
package com.seldevan.mall.activitys.shake;

import com.caldenex.beacon.CampaignBase;
import com.caldenex.beacon.ProximityManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The campaign behind the shaken message: its id is the lottery code; a coupon campaign shares as a coupon (type 2),
 * a red packet as type 1. Then the shake is drawn on the mall server (request 4). */
public class CampaignCallback implements ProximityManager.CampaignConsumer {
	private final ShakeMainActivity a;

	public CampaignCallback(ShakeMainActivity activity) {
		a = activity;
	}

	public void onGetCampaign(final CampaignBase[] campaigns, final Throwable error) {
		// Posted to the UI thread so the toast and the activity's fields are handled there,
		// whatever thread delivers the campaigns.
		a.runOnUiThread(new Runnable() {
			public void run() {
				if (campaigns == null || campaigns.length == 0) {
					// With no error the fixed text is shown; otherwise the error's own message is
					// shown.
					ToastUtil.show(a, error == null ? "活动已结束" : error.getMessage());
					a.startSensor();
					return;
				}
				a.campaign = campaigns[0];
				a.activityId = a.campaign.mid;
				// Any other type gives 0; calling equals on the literal means a null type gives 0
				// instead of throwing.
				a.shakeType = "coupon".equals(a.campaign.type) ? 2 : "hongbao".equals(a.campaign.type) ? 1 : 0;
				a.requestSilently(4);
			}
		});
	}
}
