/*
 * One specification pair, used in Gift's spec list: the spec name and id with the chosen value and
 * its id, all kept as strings.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 规格
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Spec implements Serializable {

	@SerializedName("name") 
	public String name = "";
	@SerializedName("spec_id") 
	public String spec_id = "";
	@SerializedName("value") 
	public String value = "";
	@SerializedName("value_id") 
	public String value_id = "";
}
