/*
 * Adapter over MyScoreActivity's integralList. It reads the list on every call, so the activity
 * owns the list and must call notifyDataSetChanged after changing it. Each row reuses an item_bill
 * layout and fills in type, time and points, clearing the description.
 */
package com.seldevan.mall.activitys.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.integral.IntegralDataResult.IntegralList;

/** Points records: what, when and the points (spent grey, earned orange). */
public class MyScoreAdapter extends BaseAdapter {
	private final MyScoreActivity activity;

	public MyScoreAdapter(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.integralList.size();
	}

	@Override
	public IntegralList getItem(int position) {
		return activity.integralList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated only when no recycled view is offered; a recycled row is overwritten field
			// by field.
			view = LayoutInflater.from(activity).inflate(R.layout.item_bill, parent, false);
		}
		IntegralList item = getItem(position);
		((TextView) view.findViewById(R.id.bill_type)).setText(item.transType);
		((TextView) view.findViewById(R.id.bill_desc)).setText("");
		((TextView) view.findViewById(R.id.bill_time)).setText(item.transDt);
		TextView point = (TextView) view.findViewById(R.id.bill_amount);
		point.setText(item.point);
		// Any '-' in the points text, for example "-50", picks the spent colour; "+20", "20" or
		// null picks the earned one.
		point.setTextColor(item.point != null && item.point.contains("-") ? 0xFF999999 : 0xFFFF6600);
		return view;
	}
}
