/*
 * Opens the detail of a merchant tapped in the map screen's nearby list.
 */
package com.seldevan.mall.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.MerchantsItem;

/** Opens the tapped nearby merchant. */
public class NearbyItemClickListener implements AdapterView.OnItemClickListener {
	private final MerchantsMapActivity activity;

	public NearbyItemClickListener(MerchantsMapActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Non-merchant items, such as headers, fail the instanceof check and are ignored.
		Object o = parent.getItemAtPosition(position);
		if (o instanceof MerchantsItem) {
			activity.openDetail((MerchantsItem) o);
		}
	}
}
