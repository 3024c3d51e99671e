/*
 * Row callbacks that take the product as a plain Object, so each implementer must cast it back to
 * its own type.
 */
package com.seldevan.mall.activitys.mall.cart;

/** What a cart row asks of its screen. */
public interface OnQuantityChangeListener {
	void increaseQuantity(int position, Object product, Boolean isDrop);

	void decreaseQuantity(int position, Object product);

	void checkStockLimit(int nums, Object details, Boolean isDrop);

	void openProductDetail(int position, Object product);

	/** object is {Product, the row View}. */
	void confirmDeleteProduct(int position, Object object);
}
