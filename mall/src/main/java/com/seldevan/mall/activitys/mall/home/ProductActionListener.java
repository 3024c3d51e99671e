/*
 * Turns a column product's cart tap into the activity's request 1 with quantity 1, the product's
 * id and the activity's area field as it stands at tap time.
 */
package com.seldevan.mall.activitys.mall.home;

import com.seldevan.mall.manager.bean.LanmuProduct;

/** The cart button of a column product: adds one to the cart for the screen's area (request 1). */
public class ProductActionListener {
	private final IndexProductActivity activity;

	public ProductActionListener(IndexProductActivity activity) {
		this.activity = activity;
	}

	public void addToCart(LanmuProduct product) {
		activity.requestData(1, Integer.valueOf(1), product.id, activity.area);
	}
}
