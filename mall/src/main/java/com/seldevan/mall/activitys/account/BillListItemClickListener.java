/*
 * Opens BillDetialActivity for a tapped bill, passing the row's BillListItemData under DATA_KEY.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.BillListInfo.BillListItemData;

/** A bill opens its detail. */
public class BillListItemClickListener implements AdapterView.OnItemClickListener {
	private final BillListActivity activity;

	public BillListItemClickListener(BillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Asks the parent for the item, so rows whose item is not a bill, such as headers or
		// footers, are ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof BillListItemData) {
			Intent i = new Intent(activity, BillDetialActivity.class);
			i.putExtra(BillDetialActivity.DATA_KEY, (BillListItemData) item);
			activity.startActivity(i);
		}
	}
}
