/*
 * Maps a tap on the group list to the matching item of the activity's groupAdapter and starts the
 * service-list screen with that group's id and name as extras.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.authorize.CustomerResult.CustomerData;

/** A group opens its service list: the group id as sellerId, its name in the title bar. */
public class CustomerGroupClickListener implements AdapterView.OnItemClickListener {
	private final CustomerServiceActivity activity;

	public CustomerGroupClickListener(CustomerServiceActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap position is used directly as the adapter index, which holds while the list has
		// no header views.
		CustomerData d = activity.groupAdapter.getItem(position);
		activity.startActivity(new Intent(activity, CustomerServiceListActivity.class).putExtra("sellerId", d.id)
				.putExtra("KEY_TITLE_BAR", d.name));
	}
}
