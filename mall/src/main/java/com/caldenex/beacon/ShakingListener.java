/*
 * Forwards each shake to the shared ProximityManager's shake call, together with the campaign
 * consumer given at construction.
 */
package com.caldenex.beacon;

public class ShakingListener implements OnShakeListener {
	public static final String TAG = ShakingListener.class.getSimpleName();
	private final ProximityManager.CampaignConsumer mCampaignConsumer;

	public ShakingListener(ProximityManager.CampaignConsumer cc) {
		mCampaignConsumer = cc;
	}

	@Override
	public void onShake() {
		ProximityManager.sharedInstance().shake(mCampaignConsumer);
	}
}
