/*
 * Opens YDetailActivity for a tapped event, passing type 0 and the event id.
 */
package com.seldevan.mall.activitys.yue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.seldevan.mall.manager.bean.yue.YInventoryInfo.InventoryItem;

/** An event in the list opens its detail (type 0: to launch). */
public class InventoryItemClickListener implements AdapterView.OnItemClickListener {
	private final YInventoryActivity activity;

	public InventoryItemClickListener(YInventoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Asking the parent maps the position through any header views; a header, footer or other
		// row that is not an event is ignored.
		Object o = parent.getItemAtPosition(position);
		if (!(o instanceof InventoryItem)) return;
		activity.startActivity(new Intent(activity, YDetailActivity.class).putExtra("type", 0).putExtra("id", ((InventoryItem) o).id));
	}
}
