/*
 * Carries the same totals, md5 and freight as CouponRemove, plus coupon, couponId, ident, name,
 * description and message. All private fields are plain text behind getters and setters.
 */
package com.seldevan.mall.manager.bean;

public class CouponUsed {
	private String coupon;
	private String couponId;
	private String description;
	private String ident;//券ID
	private String md5;
	/**
	 * message is this class's own private field, since CouponUsed does not extend BaseResult.
	 */
	private String message;
	private String name;
	private String orderFinal;
	private String orderPmt;
	private String orderTotal;
	// 运费
	public String mFreight;

	public String getCoupon() {
		return this.coupon;
	}

	public String getCouponId() {
		return this.couponId;
	}

	public String getDescription() {
		return this.description;
	}

	public String getIdent() {
		return this.ident;
	}

	/**
	 * Returns md5 as stored; nothing here derives it from the other fields.
	 */
	public String getMd5() {
		return this.md5;
	}

	public String getMessage() {
		return this.message;
	}

	public String getName() {
		return this.name;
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

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderFinal(String orderFinal) {
		this.orderFinal = orderFinal;
	}

	public void setOrderPmt(String orderPmt) {
		this.orderPmt = orderPmt;
	}

	/**
	 * Setters store text as given; orderTotal, orderPmt and orderFinal are not kept consistent
	 * with each other.
	 */
	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
}
