/*
 * Describes one promotion applied to a shop group: its activity id, ad text, discount, name, and
 * tool code and name, read from snake_case keys.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 促销方式
 */
public class Promotions implements Serializable {

	/**
	 * 活动唯一ID
	 */
	@SerializedName("activity_id") 
	public String activity_id = "";
	@SerializedName("ad") 
	public String ad = "";
	@SerializedName("discount") 
	public int discount = 0;
	@SerializedName("name") 
	public String name = "";
	@SerializedName("tool_code") 
	public String tool_code = "";
	@SerializedName("tool_name") 
	public String tool_name = "";
}
