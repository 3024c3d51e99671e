/*
 * Opens CatesecondActivity for the tapped top-level category, passing its catId as parentId and
 * its name as title.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.product.Category;

/** A top-level category tapped: its sub-categories (CatesecondActivity). */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final CategoryActivity activity;

	public CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes the activity's list directly; grid positions match it because
		// CategoryGridAdapter reads the same list.
		Category c = activity.categories.get(position);
		Intent intent = new Intent(activity, CatesecondActivity.class);
		intent.putExtra("parentId", c.catId);
		intent.putExtra("title", c.catName);
		activity.startActivity(intent);
	}
}
