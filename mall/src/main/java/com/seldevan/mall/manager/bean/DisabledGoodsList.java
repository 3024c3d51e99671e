/*
 * Holds one goods entry's prices, quantity, score, subtotal, totals, display fields and a reason,
 * all as text. Each getter and setter only reads or writes the matching public field, so direct
 * field access and the accessors always see the same value.
 */
package com.seldevan.mall.manager.bean;

public class DisabledGoodsList {

	/**
	 * Prices, counts and scores are kept as strings, so any arithmetic needs parsing first, and
	 * the caller must handle null or non-numeric text.
	 */
	public String buy_price;
	public String name;
	public String product_id;
	public String quantity;
	public String reason;
	public String score;
	public String subtotal;
	public String tag_name;
	public String thumbnail;
	/**
	 * The total_ fields are stored on their own; nothing here derives them from buy_price,
	 * quantity or score, so setting one leaves the others unchanged.
	 */
	public String total_buy_price;
	public String total_discount_amount;
	public String total_score;
	/**
	 * Accessors add no checks or conversion, and a field that was never set returns null.
	 */
	public String getBuy_price() {
		return buy_price;
	}
	public String getName() {
		return name;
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
	public String getScore() {
		return score;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public String getTag_name() {
		return tag_name;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getTotal_buy_price() {
		return total_buy_price;
	}
	public String getTotal_discount_amount() {
		return total_discount_amount;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}
	public void setName(String name) {
		this.name = name;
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
	public void setScore(String score) {
		this.score = score;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setTotal_buy_price(String total_buy_price) {
		this.total_buy_price = total_buy_price;
	}
	public void setTotal_discount_amount(String total_discount_amount) {
		this.total_discount_amount = total_discount_amount;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	
}
