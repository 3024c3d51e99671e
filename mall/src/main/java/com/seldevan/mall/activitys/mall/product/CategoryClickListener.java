/*
 * Passes the tapped filter group's position to the search screen's showFilterValues; the row view
 * and id are not used.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.widget.AdapterView;

/** A filter group picked: its values are shown beside it. */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
	private final SearchListActivity activity;

	public CategoryClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showFilterValues(position);
	}
}
