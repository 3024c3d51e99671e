/*
 * Adapter that reads rows straight from the activity's dataList instead of holding its own list.
 * The activity changes that list and then notifies this adapter.
 */
package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.authorize.CustomerListResult.CustomerListData;

/** The service points of a group: name, address, phone (a tap dials it) and WeChat. */
public class CustomerServiceListAdapter extends BaseAdapter {
	private final CustomerServiceListActivity activity;

	public CustomerServiceListAdapter(CustomerServiceListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null dataList counts as zero rows.
		return activity.dataList == null ? 0 : activity.dataList.size();
	}

	public CustomerListData getItem(int position) {
		return activity.dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_custom_service, parent, false);
		}
		CustomerListData d = getItem(position);
		((TextView) view.findViewById(R.id.custom_name)).setText(d.name);
		((TextView) view.findViewById(R.id.custom_address)).setText(d.address);
		((TextView) view.findViewById(R.id.custom_contact)).setText(d.contact);
		((TextView) view.findViewById(R.id.custom_wechat)).setText(d.wechat == null || d.wechat.isEmpty() ? "" : "微信：" + d.wechat);
		View row = view.findViewById(R.id.ll_list_item);
		// The row's tag carries its contact text. The activity is the click listener of every row,
		// so it can tell rows apart by their tags.
		row.setTag(d.contact);
		row.setOnClickListener(activity);
		return view;
	}
}
