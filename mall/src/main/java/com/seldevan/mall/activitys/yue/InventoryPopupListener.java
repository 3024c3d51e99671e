/*
 * Stores the picked category item's id in the activity's storeId field, or null when no item is
 * picked, then refreshes the list so the filter takes effect.
 */
package com.seldevan.mall.activitys.yue;

import com.seldevan.mall.view.SortPopupListener;
import com.seldevan.mall.manager.bean.yue.YCategoryInfo.CategoryItem;

/** A sub-category picked in the second filter: the list starts over with it. */
public class InventoryPopupListener implements SortPopupListener {
	private final YInventoryActivity activity;

	public InventoryPopupListener(YInventoryActivity activity) {
		this.activity = activity;
	}

	public void onSelected(CategoryItem item) {
		activity.storeId = item == null ? null : item.id;
		activity.onRefresh();
	}
}
