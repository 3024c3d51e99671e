/*
 * Sets the activity as the search box's editor action listener when the box gains focus. Losing
 * focus leaves the listener in place.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;

/** The search box got the focus: its search key searches the shop. */
public class FocusChangeListener implements View.OnFocusChangeListener {
	private final ShopDetailActivity activity;

	public FocusChangeListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) activity.searchEdit.setOnEditorActionListener(activity);
	}
}
