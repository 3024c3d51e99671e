/*
 * Carries one cart line item: product identity, pricing, quantity, points, stock and flags, each
 * reached through a getter and setter. Apart from store, min_buy and max_buy, every amount and
 * count is a String, so callers parse it before doing arithmetic. All field types are
 * serializable, which Serializable needs.
 */
package com.seldevan.mall.manager.bean.cart;

import java.io.Serializable;

public class Details implements Serializable {
	private String product_id;// 商品id
	private String proName;// 商品名字
	private String desc;// 问题描述
	private String reason; // 商品是否可以售卖 返回的原因
	private String spec_info;// 商品规格
	/**
	 * A count of 3 arrives as "3" and needs Integer.parseInt before it can be compared with store
	 * or the buy limits.
	 */
	private String quantity;// 商品数量
	private String price;// 商品单价
	private String thumbnail;// 商品图片
	private String obj_type;// 货品类型
	private String total_weight;// 商品重量
	/**
	 * Boxed Integer that may be null; unboxing null into an int throws NullPointerException.
	 */
	private Integer min_buy;// 购买总数最小值
	/**
	 * Also boxed, so check for null before comparing it with a quantity.
	 */
	private Integer max_buy;// 购买总数最大值
	private String name;// 商品名称
	private String total_price;// 总价
	private String obj_ident;// 货品标识
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean user_check;// 订单是否选中
	private String buy_price;// 销售价格
	private String total_gain_score;// 赠送积分数
	private String total_consume_score;// 扣除积分
	private String total_discount_amount;// 优惠金额
	/**
	 * Boxed Boolean with three states: true, false, or null when unset.
	 */
	private Boolean is_fav;// 是否收藏
	private String goods_id;// 商品id
	private boolean in_cart;// 是否在购物车中
	private boolean nostore_sell;// 库存不足时是否允许销售
	private String desc_tag;// 问题描述标签
	/**
	 * Primitive int that reads zero until set, unlike the String quantity.
	 */
	private int store;// 商品货品数量
	/**
	 * Kept apart from reason; setting one leaves the other unchanged.
	 */
	private String error;// 商品是否可以售卖 返回的原因
	private boolean support_delivery;// 是否支持配送

	public String getBuy_price() {
		return buy_price;
	}

	public String getDesc() {
		return desc;
	}

	public String getDesc_tag() {
		return desc_tag;
	}

	public String getError() {
		return error;
	}

	public String getGoods_id() {
		return goods_id;
	}

	/**
	 * May return null; testing it directly in an if unboxes it and throws on null.
	 */
	public Boolean getIs_fav() {
		return is_fav;
	}

	/**
	 * May return null; see the field.
	 */
	public Integer getMax_buy() {
		return max_buy;
	}

	public Integer getMin_buy() {
		return min_buy;
	}

	public String getName() {
		return name;
	}

	public String getObj_ident() {
		return obj_ident;
	}

	public String getObj_type() {
		return obj_type;
	}

	/**
	 * Returns the thumbnail field, so the accessor name differs from the field name.
	 */
	public String getPicUri() {
		return thumbnail;
	}

	public String getPrice() {
		return price;
	}

	public String getProName() {
		return proName;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getReason() {
		return reason;
	}

	public String getSpec_info() {
		return spec_info;
	}

	/**
	 * Returns zero when never set.
	 */
	public int getStore() {
		return store;
	}

	public String getTotal_consume_score() {
		return total_consume_score;
	}

	public String getTotal_discount_amount() {
		return total_discount_amount;
	}

	public String getTotal_gain_score() {
		return total_gain_score;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getTotal_weight() {
		return total_weight;
	}

	public boolean isIn_cart() {
		return in_cart;
	}

	public boolean isNostore_sell() {
		return nostore_sell;
	}

	public boolean isSupport_delivery() {
		return support_delivery;
	}

	public boolean isUser_check() {
		return user_check;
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

	public void setError(String error) {
		this.error = error;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setIn_cart(boolean in_cart) {
		this.in_cart = in_cart;
	}

	public void setIs_fav(Boolean is_fav) {
		this.is_fav = is_fav;
	}

	public void setMax_buy(Integer max_buy) {
		this.max_buy = max_buy;
	}

	public void setMin_buy(Integer min_buy) {
		this.min_buy = min_buy;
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

	/**
	 * Stores into thumbnail, the same field getPicUri reads.
	 */
	public void setPicUri(String thumbnail) {
		this.thumbnail = thumbnail;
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

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSpec_info(String spec_info) {
		this.spec_info = spec_info;
	}

	public void setStore(int store) {
		this.store = store;
	}

	public void setSupport_delivery(boolean support_delivery) {
		this.support_delivery = support_delivery;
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

	public void setTotal_weight(String total_weight) {
		this.total_weight = total_weight;
	}

	public void setUser_check(boolean user_check) {
		this.user_check = user_check;
	}

}
