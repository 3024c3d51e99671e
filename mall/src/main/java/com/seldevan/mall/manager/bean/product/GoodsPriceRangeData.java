/*
 * Holds a minimum and maximum price as public strings, so comparing them requires parsing.
 */
package com.seldevan.mall.manager.bean.product;

public class GoodsPriceRangeData {
	public String minPrice;
	public String maxPrice;
}
