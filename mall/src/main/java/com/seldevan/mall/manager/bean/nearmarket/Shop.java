/*
 * Gson-bound shop summary; the three rating averages stay Strings that default to empty when their
 * key is absent, while isFav is a real boolean that defaults to false.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import com.google.gson.annotations.SerializedName;

public class Shop {
	@SerializedName(value = "id")
	public String id = "";
	@SerializedName(value = "name")
	public String name = "";
	@SerializedName(value = "image")
	public String image = "";
	@SerializedName(value = "qualityAvg")
	public String qualityAvg = "";
	@SerializedName(value = "sendAvg")
	public String sendAvg = "";
	@SerializedName(value = "serviceAvg")
	public String serviceAvg = "";
	@SerializedName(value = "isFav")
	public boolean isFav = false;

	@SerializedName(value = "address")
	public String address = "";

}
