/*
 * One callback; an empty string means no product is selected.
 */
package com.seldevan.mall.activitys.mall.cart;

/** The selection changed: productIds (comma separated) are the selected products to check. */
public interface OnCartActionListener {
	void showCartCheckMessage(String productIds);
}
