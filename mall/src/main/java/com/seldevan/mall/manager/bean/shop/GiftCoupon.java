/*
 * Names one coupon given by an activity, keyed by activity and target ids, with its price; the
 * snake_case keys map to fields of the same name.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 赠券活动
 */
public class GiftCoupon implements Serializable {

	@SerializedName("activity_id") 
	public String activity_id = "";
	@SerializedName("target_id") 
	public String target_id = "";
	@SerializedName("name") 
	public String name = "";
	@SerializedName("price") 
	public double price = 0;
}
