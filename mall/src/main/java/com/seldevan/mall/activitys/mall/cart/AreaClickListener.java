/*
 * Forwards a tap on the cart's delivery-area view to BagFragment.showCityPicker and keeps no state
 * of its own.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.view.View;

/** The cart's delivery area opens the area picker. */
public class AreaClickListener implements View.OnClickListener {
	private final BagFragment fragment;

	public AreaClickListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showCityPicker();
	}
}
