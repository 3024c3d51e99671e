/*
 * A mutable holder for the data of paying one order: address lists, coupon lists, cart goods,
 * goods that cannot be bought, payment and shipping choices, an order detail and a tax entry. Each
 * private field has one getter and one setter. Each setter stores the reference it gets, with no
 * copying, checks or defaults, and each getter returns it. Every field is null until its setter
 * runs, and a list handed in stays shared with the caller.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class PayOrderInfo {
	private List<Address> addrList;
	private List<Coupon> couponList;
	/**
	 * Held apart from addrList; nothing here checks that this address is one of that list's
	 * entries.
	 */
	private Address def_addr;
	private List<DisabledGoodsList> goodsDisabledList;
	private List<CartGoods> goodsList;
	/**
	 * Stored and returned exactly as given; this class neither computes nor checks it.
	 */
	private String md5;

	private OrderDetail orderDetail;
	/**
	 * The chosen payment is kept apart from paymentsList, and nothing ties it to an entry there.
	 */
	private Payments payments;
	private List<Payments> paymentsList;
	private List<String> proNames;
	/**
	 * Separate from couponList; nothing here makes these selected coupons a subset of it.
	 */
	private List<Coupon> selcouponList;
	private Address self_addr;

	private Shippings shippings;
	/**
	 * Like payments, the single shippings value is not checked against this list.
	 */
	private List<Shippings> shippingsList;

	private Tax tax;

	public List<Address> getAddrList() {
		return addrList;
	}

	public List<Coupon> getCouponList() {
		return couponList;
	}

	public Address getDef_addr() {
		return def_addr;
	}

	public List<DisabledGoodsList> getGoodsDisabledList() {
		return goodsDisabledList;
	}

	public List<CartGoods> getGoodsList() {
		return goodsList;
	}

	public String getMd5() {
		return md5;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}
	
	public Payments getPayments() {
		return payments;
	}

	public List<Payments> getPaymentsList() {
		return paymentsList;
	}

	public List<String> getProNames() {
		return proNames;
	}

	public List<Coupon> getSelcouponList() {
		return selcouponList;
	}

	public Address getSelf_addr() {
		return self_addr;
	}

	public Shippings getShippings() {
		return shippings;
	}

	public List<Shippings> getShippingsList() {
		return shippingsList;
	}

	public Tax getTax() {
		return tax;
	}

	public void setAddrList(List<Address> addrList) {
		this.addrList = addrList;
	}

	public void setCouponList(List<Coupon> couponList) {
		this.couponList = couponList;
	}

	public void setDef_addr(Address def_addr) {
		this.def_addr = def_addr;
	}

	public void setGoodsDisabledList(List<DisabledGoodsList> goodsDisabledList) {
		this.goodsDisabledList = goodsDisabledList;
	}

	public void setGoodsList(List<CartGoods> goodsList) {
		this.goodsList = goodsList;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	
	public void setPayments(Payments payments) {
		this.payments = payments;
	}

	public void setPaymentsList(List<Payments> paymentsList) {
		this.paymentsList = paymentsList;
	}

	public void setProNames(List<String> proNames) {
		this.proNames = proNames;
	}

	public void setSelcouponList(List<Coupon> selcouponList) {
		this.selcouponList = selcouponList;
	}

	public void setSelf_addr(Address self_addr) {
		this.self_addr = self_addr;
	}

	public void setShippings(Shippings shippings) {
		this.shippings = shippings;
	}

	public void setShippingsList(List<Shippings> shippingsList) {
		this.shippingsList = shippingsList;
	}

	public void setTax(Tax tax) {
		this.tax = tax;
	}
}
