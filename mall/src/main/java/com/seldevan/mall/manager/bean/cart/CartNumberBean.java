/*
 * Holds cart totals for price, quantity and type, all kept as strings.
 */
package com.seldevan.mall.manager.bean.cart;

public class CartNumberBean {
	public CartNumberData data;

	public class CartNumberData {
		public String totalPrice;
		public String totalQuantity;
		public String totalType;
	}
}
