/*
 * Holds a set of price figures for one product as public strings, without checks.
 */
package com.seldevan.mall.manager.bean.product;

public class GoodsItemPriceData {
	
	public String product_id;
	public String price_sale;
	public String price_final;
	public String price_promotion;
	public String price_group;
	public String price_market;
	public String price_cost;
	public String money_save;
	public String discount;
	
	/**
	 * toString returns product_id, not a price, and gives null when it is unset.
	 */
	public String toString(){
		return product_id;
	}
}
