/*
 * Shows the place search results with the title and snippet in the two text lines of a standard
 * Android row. It reads the activity's poiItems list directly.
 */
package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

/** The places found for the typed keyword: name and address. */
public class SearchResultAdapter extends BaseAdapter {
	private final MerchantsMapActivity activity;

	public SearchResultAdapter(MerchantsMapActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// The list is read live, so the screen must call notifyDataSetChanged after changing
		// poiItems.
		return activity.poiItems.size();
	}

	public PoiItem getItem(int position) {
		return activity.poiItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The standard two-line row provides the text1 and text2 views filled below.
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getSnippet());
		return view;
	}
}
