/*
 * Holds one SKU's prices, stock, name, id and picture, as stored in the skuMap of the goods detail
 * beans.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.spec;

import java.io.Serializable;

public class SkuExtraInfo implements Serializable {

	public String price;

	public String priceCent;

	/**
	 * 商品优惠价格，全品优惠的价格(元) <br>
	 */
	public String salePrice;

	/**
	 * 商品优惠价格(分)(付款时使用) <br>
	 */
	public String salePriceCent;

	/**
	 * 商品可用库存 <br>
	 */
	public Integer store = 0;
	
	public String skuName = "";

	/**
	 * skuId is a boxed Long and null until set, so unguarded unboxing throws NullPointerException.
	 */
	public Long skuId;
	public String skuPic;
}
