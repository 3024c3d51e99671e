package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.utils.ImageUtils;

/** The merchants around the map's centre, as a list. */
public class NearbyAdapter extends BaseAdapter {
	private final MerchantsMapActivity activity;

	public NearbyAdapter(MerchantsMapActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.merchantsInfo == null || activity.merchantsInfo.data == null ? 0 : activity.merchantsInfo.data.size();
	}

	public MerchantsItem getItem(int position) {
		return activity.merchantsInfo.data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_merchant, parent, false);
		}
		MerchantsItem m = getItem(position);
		ImageUtils.displayImage(m.logoImage, (ImageView) view.findViewById(R.id.merchant_logo));
		((TextView) view.findViewById(R.id.merchant_name)).setText(m.name);
		((TextView) view.findViewById(R.id.merchant_address)).setText(m.address);
		((TextView) view.findViewById(R.id.merchant_contact)).setText(m.contact);
		((TextView) view.findViewById(R.id.merchant_distance)).setText(m.distance);
		return view;
	}
}
