/*
 * Gson-bound recommended product; every field is a String defaulting to empty, so prices and
 * discount arrive as text and need parsing before any arithmetic.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import com.google.gson.annotations.SerializedName;

public class Recommend {
	@SerializedName(value = "productBN")
	public String productBN = "";
	@SerializedName(value = "productId")
	public String productId = "";
	@SerializedName(value = "begintime")
	public String begintime = "";
	@SerializedName(value = "endtime")
	public String endtime = "";

	/**
	 * The keys here are "image" and "name", unlike the adImage and adName keys of Slide and
	 * NearList.
	 */
	@SerializedName(value = "image")
	public String image = "";
	@SerializedName(value = "name")
	public String name = "";
	@SerializedName(value = "salePrice")
	public String salePrice = "";
	@SerializedName(value = "discountPrice")
	public String discountPrice = "";
	@SerializedName(value = "discount")
	public String discount = "";

}
