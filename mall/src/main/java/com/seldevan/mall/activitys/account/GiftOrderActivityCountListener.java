/*
 * Relays gift order counts into GiftOrderActivity's giftView.
 */
package com.seldevan.mall.activitys.account;

import com.seldevan.mall.common.GiftOrderCountListener;
import com.seldevan.mall.manager.bean.GiftOrderCountInfo.GiftOrderCountData;

/** New gift order counts: shown on GiftOrderActivity's tabs. */
public class GiftOrderActivityCountListener implements GiftOrderCountListener {
	private final GiftOrderActivity activity;

	public GiftOrderActivityCountListener(GiftOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(GiftOrderCountData data) {
		// Before giftView exists, or with no data, the update is dropped rather than kept for
		// later.
		if (activity.giftView != null && data != null) {
			activity.giftView.setOrderCount(data);
		}
	}
}
