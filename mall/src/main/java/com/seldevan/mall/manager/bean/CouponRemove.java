/*
 * Holds the order's final, discount and total amounts and an md5 string, each as text behind
 * accessors; freight is a public field without accessors.
 */
package com.seldevan.mall.manager.bean;

public class CouponRemove {
	private String md5;
	private String orderFinal;
	private String orderPmt;
	private String orderTotal;
	// 运费
	public String mFreight;

	public String getMd5() {
		return this.md5;
	}

	public String getOrderFinal() {
		return this.orderFinal;
	}

	public String getOrderPmt() {
		return this.orderPmt;
	}

	public String getOrderTotal() {
		return this.orderTotal;
	}

	/**
	 * Stores the md5 text as given; nothing here computes or checks it.
	 */
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setOrderFinal(String orderFinal) {
		this.orderFinal = orderFinal;
	}

	public void setOrderPmt(String orderPmt) {
		this.orderPmt = orderPmt;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
}
