/*
 * Holds a cart's total quantity and total type count.
 */
package com.zalnovex.yhglobal.bean.shoppingcart;

import com.google.gson.annotations.SerializedName;

public class CartSimpleCountEntity {

	@SerializedName("totalQuantity")
	public int  totalQuantity;

	@SerializedName("totalType")
	public int totalType;

	/**
	 * Because there is no no-argument constructor, Gson builds instances without running this one.
	 */
	public CartSimpleCountEntity(int quantity, int type){
		totalQuantity = quantity;
		totalType = type;
	}
}
