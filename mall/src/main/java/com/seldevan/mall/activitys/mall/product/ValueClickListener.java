/*
 * Handles taps on filter values. It toggles the first CompoundButton found in the tapped view, or
 * flips the view's selected state when the view has none.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/** A filter value tapped: its check box is toggled (the adapter keeps the selection). */
public class ValueClickListener implements AdapterView.OnItemClickListener {
	private final SearchListActivity activity;

	public ValueClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CompoundButton box = find(view);
		if (box != null) {
			box.toggle();
		} else {
			// This fallback covers value rows that have no check box.
			view.setSelected(!view.isSelected());
		}
	}

	/**
	 * Depth-first search that checks the view itself, then each child in order, and returns the
	 * first CompoundButton found or null.
	 */
	private static CompoundButton find(View v) {
		if (v instanceof CompoundButton) {
			return (CompoundButton) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CompoundButton b = find(((ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
