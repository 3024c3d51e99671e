/*
 * Applies a tapped category to the activity: it stores the index and id, shows the name, and
 * redraws the category list so the red mark moves. It then closes the popup and reloads from the
 * first page.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.middle.integral.Giftlist;

/** A gift category picked: the list is reloaded for it. */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final IntegralGroupActivity activity;

	public CategoryItemClickListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Giftlist item = (Giftlist) parent.getItemAtPosition(position);
		activity.selectedIndex = position;
		activity.categoryId = item.id;
		activity.categoryLabel.setText(item.name);
		if (activity.categoryAdapter != null) {
			activity.categoryAdapter.notifyDataSetChanged();
		}
		if (activity.categoryPopup != null) {
			activity.categoryPopup.dismiss();
		}
		// The load-more flag is cleared first, since the reload starts again at page one.
		activity.isLoadMore = false;
		activity.loadFirstPage();
	}
}
