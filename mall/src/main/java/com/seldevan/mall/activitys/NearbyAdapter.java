/*
 * Lists the map screen's nearby merchants using the merchant row layout, without a dial action.
 */
package com.seldevan.mall.activitys;

import com.seldevan.mall.manager.bean.MerchantsInfo;

/** The merchants around the map's centre, as a list (the phone is only shown). */
public class NearbyAdapter extends MerchantsAdapter {
	private final MerchantsMapActivity activity;

	public NearbyAdapter(MerchantsMapActivity activity) {
		// A null dial listener leaves phone numbers as plain text.
		super(activity, null);
		this.activity = activity;
	}

	@Override
	protected MerchantsInfo info() {
		return activity.merchantsInfo;
	}
}
