/*
 * Uses the shared select-all flag to decide whether the fragment's check gets every product id or
 * an empty string, and marks the selection as changed.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.view.View;

/** The select-all box: selects every product, or none when all are selected, through a cart check. */
public class SelectAllClickListener implements View.OnClickListener {
	private final BagFragment fragment;

	public SelectAllClickListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CartGroupAdapter adapter = fragment.cartGroupAdapter;
		if (adapter == null) {
			return;
		}
		com.seldevan.mall.common.AppConfig.selectionChanged = true;
		// For example, with products 11 and 12 and the flag false it sends "11,12"; with the flag
		// true it sends "", selecting none.
		fragment.showCartCheckMessage(adapter.isAllChecked() ? "" : adapter.allProductIds());
	}
}
