/*
 * Groups cart item details under a tag name and tag address, with plain getters and setters.
 */
package com.seldevan.mall.manager.bean.cart;

import java.util.ArrayList;

public class CartNewGoods {
	public String tagname;// 购物车标签名称
	public String tagurl;// 购物车标签地址
	public ArrayList<Details> details;// 购物车商品详情

	/**
	 * Returns the stored list itself, so changes the caller makes show up here; null until set.
	 */
	public ArrayList<Details> getDetails() {
		return details;
	}

	public String getTagname() {
		return tagname;
	}

	public String getTagurl() {
		return tagurl;
	}

	/**
	 * Keeps the given list by reference, without copying.
	 */
	public void setDetails(ArrayList<Details> details) {
		this.details = details;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}

}
