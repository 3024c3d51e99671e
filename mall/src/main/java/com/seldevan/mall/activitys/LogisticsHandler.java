/*
 * Builds the shipped-order list page by page. Page replies accumulate into the activity's
 * orderData, currentPage advances once per page, and load-more stays enabled while fewer orders
 * than the reported total are held.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.LogisticsInfo;
import com.seldevan.mall.manager.bean.order.OrderData;
import com.seldevan.mall.manager.bean.order.OrderResult;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LogisticsActivity's replies: 1 the first page of shipped orders, 4 the next page, 2 a parcel's steps;
 * 0/3 error texts. */
public class LogisticsHandler extends Handler {
	private final LogisticsActivity activity;

	public LogisticsHandler(LogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if ((msg.what == 1 || msg.what == 4) && msg.obj instanceof OrderResult) {
			OrderResult result = (OrderResult) msg.obj;
			// Code 1 starts a fresh list; code 4 appends to the existing one unless none exists
			// yet.
			if (msg.what == 1 || activity.orderData == null) {
				activity.orderData = new OrderData();
			}
			if (result.data != null) {
				activity.orderData.data.addAll(result.data);
			}
			activity.currentPage++;
			// Example: with a total of 25 and two pages of 10 held, 20 < 25, so more can load.
			// After a third page of 5, 25 < 25 is false and load-more turns off.
			activity.listView.setPullLoadEnable(activity.orderData.data.size() < result.total);
			activity.showLogistics();
		} else if (msg.what == 2 && msg.obj instanceof LogisticsInfo) {
			activity.cacheLogistics((LogisticsInfo) msg.obj);
		} else {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
		}
	}
}
