/*
 * Plain bean for one cart line: product identity, display text, price and score totals, stock and
 * quantity, each behind a getter and setter with no checks or conversion.
 */
package com.seldevan.mall.manager.bean;

public class CartGoods {
	private String buy_price;
	private String desc;
	private String desc_tag;
	private String goods_id;
	/**
	 * Boxed, so it is null until set; getIs_fav then returns null, and unboxing that to boolean
	 * throws a NullPointerException.
	 */
	private Boolean is_fav;
	private String name;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean nostore_sell;
	private String obj_ident;
	private String obj_type;
	private String picUri;
	/**
	 * Prices, totals and weight are kept as strings exactly as given; callers parse them if they
	 * need numbers.
	 */
	private String price;
	private String proName;
	private String product_id;
	/**
	 * quantity and store default to 0.
	 */
	private int quantity;
	private String spec_info;
	private int store;
	/**
	 * tag is the only field with a non-null default, so getTag returns an empty string until
	 * setTag stores something else, null included.
	 */
	private String tag = "";
	private String total_consume_score;
	private String total_discount_amount;
	private String total_gain_score;
	private String total_price;
	private String total_weight;

	public String getBuy_price() {
		return this.buy_price;
	}

	public String getDesc() {
		return this.desc;
	}

	public String getDesc_tag() {
		return this.desc_tag;
	}

	public String getGoods_id() {
		return this.goods_id;
	}

	public Boolean getIs_fav() {
		return this.is_fav;
	}

	public String getName() {
		return this.name;
	}

	public String getObj_ident() {
		return this.obj_ident;
	}

	public String getObj_type() {
		return this.obj_type;
	}

	public String getPicUri() {
		return this.picUri;
	}

	public String getPrice() {
		return this.price;
	}

	public String getProName() {
		return this.proName;
	}

	public String getProduct_id() {
		return this.product_id;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public String getSpec_info() {
		return spec_info;
	}

	public int getStore() {
		return this.store;
	}

	public String getTag() {
		return this.tag;
	}

	public String getTotal_consume_score() {
		return this.total_consume_score;
	}

	public String getTotal_discount_amount() {
		return this.total_discount_amount;
	}

	public String getTotal_gain_score() {
		return this.total_gain_score;
	}

	public String getTotal_price() {
		return this.total_price;
	}

	public String getTotal_weight() {
		return this.total_weight;
	}

	public boolean isNostore_sell() {
		return this.nostore_sell;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_tag(String desc_tag) {
		this.desc_tag = desc_tag;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * Accepts null, which puts the flag back to its unset state.
	 */
	public void setIs_fav(Boolean is_fav) {
		this.is_fav = is_fav;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNostore_sell(boolean nostore_sell) {
		this.nostore_sell = nostore_sell;
	}

	public void setObj_ident(String obj_ident) {
		this.obj_ident = obj_ident;
	}

	public void setObj_type(String obj_type) {
		this.obj_type = obj_type;
	}

	public void setPicUri(String picUri) {
		this.picUri = picUri;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * No range check: zero or negative quantities are stored as given.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSpec_info(String spec_info) {
		this.spec_info = spec_info;
	}

	/**
	 * Stock is stored as given; nothing here compares it with quantity.
	 */
	public void setStore(int store) {
		this.store = store;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTotal_consume_score(String total_consume_score) {
		this.total_consume_score = total_consume_score;
	}

	public void setTotal_discount_amount(String total_discount_amount) {
		this.total_discount_amount = total_discount_amount;
	}

	public void setTotal_gain_score(String total_gain_score) {
		this.total_gain_score = total_gain_score;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	/**
	 * Like every setter here, this only stores the value; no totals are recomputed.
	 */
	public void setTotal_weight(String total_weight) {
		this.total_weight = total_weight;
	}
}
