/*
 * Opens the detail screen of the merchant tapped in the list, passing its id and name.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.MerchantsItem;

/** Opens the tapped merchant's detail (its id under the extra ""). */
public class MerchantsItemClickListener implements AdapterView.OnItemClickListener {
	private final MerchantsListActivity activity;

	public MerchantsItemClickListener(MerchantsListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through the AdapterView accounts for any header rows; the instanceof
		// check skips rows that are not merchants.
		Object o = parent.getItemAtPosition(position);
		if (o instanceof MerchantsItem) {
			MerchantsItem m = (MerchantsItem) o;
			activity.startActivity(new Intent(activity, MerchantsDetailActivity.class).putExtra("", m.id).putExtra("title", m.name));
		}
	}
}
