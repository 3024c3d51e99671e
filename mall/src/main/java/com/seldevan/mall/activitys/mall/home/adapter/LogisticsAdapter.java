/*
 * Lists the orders of an OrderData and fills each row's parcel steps from a LogisticsDataProvider.
 * getView asks the provider for the order's steps and passes this adapter as the callback. While a
 * row is still waiting, the loading flag makes later rows pass false as the provider's third
 * argument. onLogisticsLoaded clears the flag and redraws, so every row asks the provider again.
 * The data given to the callback is not read here; rows fetch it back from the provider.
 */
package com.seldevan.mall.activitys.mall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.LogisticsInfo;
import com.seldevan.mall.manager.bean.LogisticsStepItem;
import com.seldevan.mall.manager.bean.order.OrderData;
import com.seldevan.mall.manager.bean.order.OrderDataResult;
import com.seldevan.mall.view.LogisticsCallback;
import com.seldevan.mall.view.LogisticsDataProvider;

/** The shipped orders, each with its goods and its parcel's steps (asked from the provider one order at a time). */
public class LogisticsAdapter extends BaseAdapter implements LogisticsCallback {
	private final Context context;
	private final LogisticsDataProvider provider;
	private OrderData orderData;
	/**
	 * Set when the provider has nothing for a row yet and cleared by the callback; its only effect
	 * is the third argument of getLogistics.
	 */
	private boolean loading;

	public LogisticsAdapter(Context context, LogisticsDataProvider provider) {
		this.context = context;
		this.provider = provider;
	}

	/**
	 * Does not notify; the caller must redraw.
	 */
	public void setOrderData(OrderData orderData) {
		this.orderData = orderData;
	}

	@Override
	public void onLogisticsLoaded(LogisticsInfo.LogisticsData data) {
		loading = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Without orderData there are no rows.
		return orderData == null ? 0 : orderData.data.size();
	}

	@Override
	public OrderDataResult getItem(int position) {
		return orderData.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
		}
		OrderDataResult order = getItem(position);
		StringBuilder goods = new StringBuilder();
		if (order.orderItemsList != null) {
			for (OrderDataResult.OrderItemData item : order.orderItemsList) {
				// One line per item, e.g. "Tea ×2".
				goods.append(goods.length() > 0 ? "\n" : "").append(item.name).append(" ×").append(item.buyNum);
			}
		}
		((TextView) view.findViewById(R.id.logistics_order)).setText("订单号 " + order.orderId + "  " + order.shipping);
		((TextView) view.findViewById(R.id.logistics_goods)).setText(goods);
		LogisticsInfo.LogisticsData data = provider.getLogistics(this, order.orderId, !loading);
		if (data == null) {
			loading = true;
		}
		StringBuilder steps = new StringBuilder();
		if (data != null && data.msteps != null) {
			for (LogisticsStepItem step : data.msteps) {
				steps.append(steps.length() > 0 ? "\n" : "").append(step.acceptTime).append("  ").append(step.remark);
			}
		}
		((TextView) view.findViewById(R.id.logistics_steps)).setText(data == null ? "正在查询物流信息…"
				: steps.length() == 0 ? "暂无物流信息" : steps);
		return view;
	}
}
