/*
 * Hands the tapped left-list position to selectParent; the listener keeps no state and ignores the
 * view and id.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.widget.AdapterView;

/** A category of the left list tapped: it is selected and its children fill the right list. */
public class CatesecondParentClickListener implements AdapterView.OnItemClickListener {
	private final CatesecondActivity activity;

	public CatesecondParentClickListener(CatesecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectParent(position);
	}
}
