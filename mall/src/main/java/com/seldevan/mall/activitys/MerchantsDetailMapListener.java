/*
 * Opens the loaded merchant on the map screen, passing its coordinates, name, address and id as
 * extras.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.view.View;

/** "Location": the merchant on the map (NormalMapActivity: lat, lng, title, address, id under ""). */
public class MerchantsDetailMapListener implements View.OnClickListener {
	private final MerchantsDetailActivity activity;

	public MerchantsDetailMapListener(MerchantsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Taps are ignored until the detail answer has set merchant.
		if (activity.merchant != null) {
			activity.startActivity(new Intent(activity, NormalMapActivity.class).putExtra("lat", activity.merchant.latitudeValue)
					.putExtra("lng", activity.merchant.longitudeValue).putExtra("title", activity.merchant.name)
					.putExtra("address", activity.merchant.address).putExtra("", activity.merchant.id));
		}
	}
}
