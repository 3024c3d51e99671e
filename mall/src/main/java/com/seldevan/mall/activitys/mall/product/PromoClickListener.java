/*
 * Sends the product's order promotions to ProductGiftActivity under the extra "product_gift_data".
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The promotion row opens the order-gift tiers. */
public class PromoClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public PromoClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each link of the chain is checked, so a product without order promotions makes the tap
		// do nothing.
		if (activity.product == null || activity.product.promotion == null
				|| activity.product.promotion.orderPromotions == null) {
			return;
		}
		Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.mall.product.ProductGiftActivity");
		// The promotions are copied into a new ArrayList so putExtra receives an ArrayList, which
		// is Serializable when its elements are.
		intent.putExtra("product_gift_data", new ArrayList<Object>(activity.product.promotion.orderPromotions));
		activity.startActivity(intent);
	}
}
