/*
 * Adapter for the customer-service groups. It keeps a reference to the caller's list rather than a
 * copy and binds each row's name and logo.
 */
package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.authorize.CustomerResult.CustomerData;

import java.util.ArrayList;

/** The customer-service groups: logo and name. */
public class CustomerGroupAdapter extends BaseAdapter {
	private final CustomerServiceActivity activity;
	private ArrayList<CustomerData> data;

	public CustomerGroupAdapter(CustomerServiceActivity activity, ArrayList<CustomerData> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Only swaps the reference and does not notify; callers must call notifyDataSetChanged
	 * themselves for the list to redraw.
	 */
	public void setData(ArrayList<CustomerData> data) {
		this.data = data;
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be created before any data arrives.
		return data == null ? 0 : data.size();
	}

	public CustomerData getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_custom_group, parent, false);
		}
		CustomerData d = getItem(position);
		((TextView) view.findViewById(R.id.custom_group_name)).setText(d.name);
		// An empty or null logo address skips the image loader and leaves the image view as it is.
		if (d.logoImg != null && d.logoImg.length() > 0) {
			ImageLoader.getInstance().displayImage(d.logoImg, (ImageView) view.findViewById(R.id.custom_group_logo));
		}
		return view;
	}
}
