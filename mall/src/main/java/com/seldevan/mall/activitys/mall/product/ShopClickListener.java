/*
 * Opens ShopDetailActivity for the product's shop, identified by the activity's shopId.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The shop row opens the goods' shop. */
public class ShopClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public ShopClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.mall.businessman.ShopDetailActivity");
		// shopId is sent unchecked, so the extra holds whatever shopId contains at tap time.
		intent.putExtra("key_shop_id", activity.shopId);
		activity.startActivity(intent);
	}
}
