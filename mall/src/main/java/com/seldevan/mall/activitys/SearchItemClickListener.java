/*
 * Centres the map on a place tapped in the search results, closing the keyboard and the list
 * first.
 */
package com.seldevan.mall.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;
import com.seldevan.mall.utils.app.AndroidDevice;

/** A place picked from the search: the map centres on it and its nearby merchants load. */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private final MerchantsMapActivity activity;

	public SearchItemClickListener(MerchantsMapActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof PoiItem) {
			// Hides the keyboard and the result list before moving, so the map is visible when it
			// moves.
			AndroidDevice.hideSoftkeyboard(activity);
			activity.setListVisible(false);
			activity.moveToPoi((PoiItem) o);
		}
	}
}
