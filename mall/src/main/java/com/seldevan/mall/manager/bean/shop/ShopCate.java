/*
 * Wraps a shop category reply, mapping its data key onto a list of CatePrient entries.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 店铺分类列表
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class ShopCate {

	@SerializedName("data")
	public List<CatePrient> prientList;
	
}
