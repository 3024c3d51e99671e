/*
 * Describes one delivery option offered by a shop, with its pricing figures, freight total and a
 * selected flag. Gson fills it from the reply, and the field defaults stand for any key the reply
 * leaves out.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 配送方式
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Deliveries implements Serializable {

	/**
	 * Each key is named explicitly, so renaming a Java field does not change the JSON key it
	 * reads.
	 */
	@SerializedName("configId") 
	public String configId = "";
	@SerializedName("continuePrice") 
	public double continuePrice = 0;
	@SerializedName("continueUnit") 
	public double continueUnit = 0;
	@SerializedName("description") 
	public String description = "";
	@SerializedName("firstPrice") 
	public double firstPrice = 0;
	@SerializedName("firstUnit") 
	public double firstUnit = 0;
	@SerializedName("id") 
	public String id = "";
	@SerializedName("selected") 
	public boolean selected = false;
	@SerializedName("shopId") 
	public String shopId = "";
	@SerializedName("title") 
	public String title = "";
	@SerializedName("totalFreight") 
	public double totalFreight = 0;
}
