/*
 * Shows the cursor and sets the activity as editor action listener on every tap. Setting it again
 * just replaces the same listener.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;

/** A tap on the search box: typing starts, its search key searches the shop. */
public class SearchClickListener implements View.OnClickListener {
	private final ShopDetailActivity activity;

	public SearchClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchEdit.setCursorVisible(true);
		activity.searchEdit.setOnEditorActionListener(activity);
	}
}
