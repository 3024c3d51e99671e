/*
 * Holds one advertisement record as a mutable bean that implements Serializable. Every field is
 * public, so callers may read or write any of them directly, while accessor methods exist for only
 * six of them.
 */
package com.seldevan.mall.manager.bean.product;

import java.io.Serializable;

public class AdvertResult implements Serializable {
	public String description;
	public String image;
	public String linkContent;
	public String linkType;
	public String name;
	public String sdkshopID;
	/**
	 * These fields start as an empty string or zero, so reading them before assignment gives a
	 * usable value; the other String fields start as null.
	 */
	public String productId = "";
	public String adUrl = "";
	public int pointType = 0;
	public String shopId = "";
	public String adName = "";
	public String id = "";
	public String color;
	public String islist;
	public String value;
	public String attrs;
	public String isOpenWith;
	public int needlogin;
	public String modeType;
	public String subtitle;
	public String begintime;
	public String endtime;
	
	
	/**
	 * Only description, image, linkContent, linkType, name and sdkshopID have accessors; the
	 * remaining fields are reached directly.
	 */
	public String getDescription() {
		return description;
	}
	public String getImage() {
		return image;
	}
	public String getLinkContent() {
		return linkContent;
	}
	public String getLinkType() {
		return linkType;
	}
	public String getName() {
		return name;
	}
	public String getSdkshopID() {
		return sdkshopID;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLinkContent(String linkContent) {
		this.linkContent = linkContent;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSdkshopID(String sdkshopID) {
		this.sdkshopID = sdkshopID;
	}
	
	
}
