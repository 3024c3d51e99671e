/*
 * Gathers one shop's group of items: its products, gifts, coupons, promotions and delivery
 * options, plus weights and price totals. Deliveries, Gift, GiftCoupon and Promotions each
 * implement Serializable, which lets the group pass through Java serialization together with its
 * lists.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺分组
 * 一个店铺多个分组
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Group implements Serializable {

	@SerializedName("deliveries")
	public List<Deliveries> deliveries;
	@SerializedName("gift") 
	public List<Gift> gift;
	@SerializedName("giftCoupons") 
	public List<GiftCoupon> giftCoupons;
	@SerializedName("giftWeight") 
	public double giftWeight = 0;
	@SerializedName("productWeight") 
	public double productWeight = 0;
	@SerializedName("products") 
	public List<Product> products;
	@SerializedName("promotions") 
	public List<Promotions> promotions;
	@SerializedName("qq") 
	public String qq = "";
	@SerializedName("score") 
	public int score = 0;
	@SerializedName("shopId") 
	public String shopId = "";
	@SerializedName("shopName") 
	public String shopName = "";
	@SerializedName("shopType") 
	public int shopType = 0;
	@SerializedName("totalFreight")	
	public double totalFreight = 0;
	@SerializedName("totalPmt") 
	public double totalPmt = 0;
	@SerializedName("totalPrice") 
	public double totalPrice = 0;
	@SerializedName("twoDomain") 
	public String twoDomain = "";
	/**
	 * Has no serialized name and starts false, so it holds a selection flag that is set outside
	 * the reply.
	 */
	public boolean select = false;
}
