/*
 * Records the tapped top category in prientIndex and shows its childList in the right-hand list.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;
import android.widget.AdapterView;


/** A top category in the popup: its sub-categories fill the right list. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final ShopDetailActivity activity;

	public ItemClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.prientIndex = position;
		// setList turns a null childList into an empty list, so a category with no children clears
		// the right list.
		activity.childAdapter.setList(activity.cateAdapter.getList().get(position).childList);
	}
}
