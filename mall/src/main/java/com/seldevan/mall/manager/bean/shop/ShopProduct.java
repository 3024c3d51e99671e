/*
 * Wraps a shop's product list reply, mapping its data key onto one mShopProduct object.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 店铺的商品列表数据实体
 */
public class ShopProduct implements Serializable{

	@SerializedName("data")
	public mShopProduct shopProduct;
}
