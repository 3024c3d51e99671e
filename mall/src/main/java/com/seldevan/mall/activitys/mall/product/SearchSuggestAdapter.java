/*
 * Lists SearchActivity's suggestItems, each a map with "keyword" and "count" keys. The adapter
 * reads the activity's list live, so changes show after notifyDataSetChanged.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;

import java.util.HashMap;

/** Search suggestions: the keyword and how many goods it finds. */
public class SearchSuggestAdapter extends BaseAdapter {
	private final SearchActivity activity;

	public SearchSuggestAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// There is no null check: suggestItems must exist before the adapter is attached.
		return activity.suggestItems.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return activity.suggestItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Only missing rows are inflated. Recycled rows just get their keyword and count texts
			// rewritten, with the count wrapped as an approximate number of items.
			view = LayoutInflater.from(activity).inflate(R.layout.item_search_suggest, parent, false);
		}
		((TextView) view.findViewById(R.id.suggest_keyword)).setText(getItem(position).get("keyword"));
		((TextView) view.findViewById(R.id.suggest_count)).setText("约" + getItem(position).get("count") + "件");
		return view;
	}
}
