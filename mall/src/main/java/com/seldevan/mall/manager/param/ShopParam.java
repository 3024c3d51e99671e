/*
 * Shop query fields, sent by setParams under their own names.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ShopParam extends BaseParam {

	/**
	 * The int defaults are always sent, since ints are never null: an untouched instance sends
	 * limit=20, pageIndex=1, pageSize=20, productSize=3 and quantity=0.
	 */
	public int limit = 20;
	
	public int pageIndex = 1;
	
	public int pageSize = 20;
	
	public int productSize = 3 ;
	/**
	 * 店铺id
	 */
	public String shopId;
	
	public String shopCate = "";
	
	/**
	 * 产品id
	 */
	public String productId = "";
	
	public String keywords = "";
	
	public int quantity = 0;
	
	//搜索定位用
	public String area = "";
}
