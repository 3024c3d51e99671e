/*
 * Relays life-service order counts into LifeServiceOrderActivity's orderView.
 */
package com.seldevan.mall.activitys.account;

import com.seldevan.mall.common.LifeServiceOrderCountListener;
import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo.LifeServiceOrderCountData;

/** New life-order counts go to LifeServiceOrderActivity's tabs. */
public class LifeServiceOrderActivityCountListener implements LifeServiceOrderCountListener {
	private final LifeServiceOrderActivity activity;

	public LifeServiceOrderActivityCountListener(LifeServiceOrderActivity activity) {
		this.activity = activity;
	}

	public void onCountChanged(LifeServiceOrderCountData data) {
		// Before orderView exists, or with null data, the update is dropped.
		if (activity.orderView != null && data != null) {
			activity.orderView.setOrderCount(data);
		}
	}
}
