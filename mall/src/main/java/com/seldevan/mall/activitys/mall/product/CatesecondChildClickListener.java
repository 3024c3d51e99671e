/*
 * Opens the search results for a tapped sub-category, passing its catId with the isClassfied flag
 * set to true.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.product.Category;

/** A sub-category tapped: the goods of that category (SearchListActivity by catId). */
public class CatesecondChildClickListener implements AdapterView.OnItemClickListener {
	private final CatesecondActivity activity;

	public CatesecondChildClickListener(CatesecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read from the tapped list's own adapter, so whichever children are shown at that moment
		// are used.
		Category c = (Category) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, SearchListActivity.class);
		intent.putExtra("catId", c.catId);
		intent.putExtra("isClassfied", true);
		activity.startActivity(intent);
	}
}
