/*
 * Gson-bound slide entry with the same keys as NearList except adSubName, and with id annotated
 * explicitly; missing keys keep the empty-string defaults and leave pointType at 0.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import com.google.gson.annotations.SerializedName;

public class Slide {
	@SerializedName(value = "adImage")
	public String adImage = "";
	@SerializedName(value = "adName")
	public String adName = "";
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
	@SerializedName(value = "id")
	public String id = "";

}
