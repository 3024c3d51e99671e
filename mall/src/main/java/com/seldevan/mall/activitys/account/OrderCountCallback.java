/*
 * Forwards order counts reported through OrderCountListener into StoreOrderActivity's orderView.
 */
package com.seldevan.mall.activitys.account;

import com.seldevan.mall.common.OrderCountListener;
import com.seldevan.mall.manager.bean.OrderCountInfo.OrderCountData;

/** StoreOrderActivity's order counts changed: the order view shows them. */
public class OrderCountCallback implements OrderCountListener {
	private final StoreOrderActivity activity;

	public OrderCountCallback(StoreOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(OrderCountData data) {
		// Skipped while the view does not exist yet or when no counts came, so setOrderCount never
		// gets null.
		if (activity.orderView != null && data != null) {
			activity.orderView.setOrderCount(data);
		}
	}
}
