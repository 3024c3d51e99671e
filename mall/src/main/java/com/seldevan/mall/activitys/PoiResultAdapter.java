/*
 * Shows the route screen's suggestion list, one title per row, read directly from the activity's
 * results list. The screen must call notifyDataSetChanged after changing that list.
 */
package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.MerchantsPoiItem;

/** The route screen's suggestions: my location, the merchant, places found and history. */
public class PoiResultAdapter extends BaseAdapter {
	private final MerchantsSearchRouteActivity activity;

	public PoiResultAdapter(MerchantsSearchRouteActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// The list is read on every call, so the rows follow the activity's current results.
		return activity.results.size();
	}

	public MerchantsPoiItem getItem(int position) {
		return activity.results.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The root of simple_list_item_1 is a TextView, which makes the cast below valid.
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(getItem(position).getTitle());
		return view;
	}
}
