/*
 * Opens the city picker at once when the self-pickup regions are already loaded. Otherwise it
 * performs a click on the product_detail_region view instead.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The area tab lets the user pick the delivery area (the stock is asked again). */
public class AreaClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public AreaClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// selfAddr is set by DetailDataHandler's what 100, which also opens the picker itself.
		if (activity.selfAddr != null) {
			activity.showCityPicker();
		} else {
			activity.findViewById(com.seldevan.mall.R.id.product_detail_region).performClick();
		}
	}
}
