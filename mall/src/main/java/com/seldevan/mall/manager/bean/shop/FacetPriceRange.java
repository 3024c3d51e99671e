/*
 * One price bucket: its left and right bounds arrive as text, and a count comes with them.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

/**
 * 价格区间
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class FacetPriceRange {

	@SerializedName("left")
	public String left = "";
	@SerializedName("right")
	public String right = "";
	@SerializedName("count")
	public int count = 0;

}
