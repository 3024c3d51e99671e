/*
 * Resets ShopDetailActivity's product paging when a sub-category is tapped, then requests page one
 * for that sub-category.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.shop.CateChild;

/** A sub-category in the popup: the grid starts over with that category's products ("0" = all). */
public class ChildItemClickListener implements AdapterView.OnItemClickListener {
	private final ShopDetailActivity activity;

	public ChildItemClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold CateChild items; anything else throws here.
		CateChild c = (CateChild) parent.getAdapter().getItem(position);
		// The state is reset and the grid emptied before the request. The answer therefore starts
		// from an empty grid on page 1 and is not taken for a search.
		activity.childIndex = position;
		activity.isSearching = false;
		activity.pageNum = 1;
		activity.productAdapter.getList().clear();
		activity.productAdapter.notifyDataSetChanged();
		// The "0" id sends the request without arguments instead of filtering.
		if ("0".equals(c.id)) activity.requestWithoutArgs(2);
		else activity.requestData(2, c.id);
		// The popup closes only after the new request has been sent.
		if (activity.popupWindow != null) activity.popupWindow.dismiss();
	}
}
