/*
 * Dials the loaded merchant's phone number when its phone field is tapped.
 */
package com.seldevan.mall.activitys;

import android.view.View;

import com.seldevan.mall.utils.app.AndroidDevice;

/** A tap on the merchant's phone dials it. */
public class MerchantsDetailContactListener implements View.OnClickListener {
	private final MerchantsDetailActivity activity;

	public MerchantsDetailContactListener(MerchantsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.merchant != null && activity.merchant.contact != null) {
			// Does nothing until the merchant has loaded or when it has no contact; the number is
			// trimmed before dialling.
			AndroidDevice.startPhotoCall(activity, activity.merchant.contact.trim());
		}
	}
}
