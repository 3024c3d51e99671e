/*
 * Holds flash sale settings as package-private fields, with a getter and setter pair for each.
 * Prices and times are kept as strings, so any parsing or time comparison happens in the callers.
 */
package com.seldevan.mall.manager.bean.product;

public class Flashsale {
	/**
	 * These fields have no access modifier, so classes in this package can also set them directly
	 * and bypass the setters.
	 */
	String price;
	String fromtime;
	String totime;
	int limit;
	int buy_status;
	int total_count;
	String lan;
	public String getPrice() {
		return price;
	}
	public String getFromtime() {
		return fromtime;
	}
	public String getTotime() {
		return totime;
	}
	public int getLimit() {
		return limit;
	}
	public int getBuy_status() {
		return buy_status;
	}
	public int getTotal_count() {
		return total_count;
	}
	public String getLan() {
		return lan;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setFromtime(String fromtime) {
		this.fromtime = fromtime;
	}
	public void setTotime(String totime) {
		this.totime = totime;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setBuy_status(int buy_status) {
		this.buy_status = buy_status;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public void setLan(String lan) {
		this.lan = lan;
	}
	
	
}
