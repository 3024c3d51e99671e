/*
 * Gson-bound record for one nearby-market list entry, each field matched to the JSON key in its
 * annotation; keys absent from the response leave the empty-string or zero defaults.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import com.google.gson.annotations.SerializedName;

public class NearList {
	@SerializedName(value = "adImage")
	public String adImage = "";
	@SerializedName(value = "adName")
	public String adName = "";
	@SerializedName(value = "adSubName")
	public String adSubName = "";
	@SerializedName(value = "productBN")
	public String productBN = "";
	@SerializedName(value = "begintime")
	public String begintime = "";
	@SerializedName(value = "endtime")
	public String endtime = "";

	@SerializedName(value = "pointType")
	public int pointType = 0;
	@SerializedName(value = "productId")
	public String productId = "";
	@SerializedName(value = "shopId")
	public String shopId = "";
	@SerializedName(value = "adUrl")
	public String adUrl = "";

	/**
	 * No annotation, so it binds to the key "id" under Gson's default naming.
	 */
	public String id = "";

}
