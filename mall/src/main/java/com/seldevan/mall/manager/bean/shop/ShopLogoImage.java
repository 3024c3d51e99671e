/*
 * Describes one image attached to a shop, with its ids, name, type, URLs and creation time. The
 * constructor fills each string with empty text and each number with zero.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopLogoImage implements Serializable {

	@SerializedName("bussinessId")
	public int bussinessId;
	
	@SerializedName("createTime")
	public long createTime;
	
	@SerializedName("id")
	public String id;
	
	@SerializedName("imgName")
	public String imgName;
	
	@SerializedName("imgSendurl")
	public String imgSendurl;
	
	@SerializedName("imgType")
	public String imgType;
	
	@SerializedName("imgUrl")
	public String imgUrl;
	
	public ShopLogoImage() {
		id = ""; 
		imgUrl = ""; 
		imgType = "";
		imgName = ""; 
		bussinessId = 0; 
		createTime = 0;
		imgSendurl = "";
	}

}
