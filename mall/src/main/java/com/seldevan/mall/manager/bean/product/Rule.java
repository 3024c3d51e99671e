package com.seldevan.mall.manager.bean.product;

import java.io.Serializable;

/**
 * Holds a rule's limit, sell, name and end time as strings behind getter and setter pairs. It is
 * Serializable so it can travel inside a serialized PriceDetail.
 */
public class Rule implements Serializable{
	
	String limit;
	String sell;	
	String name;	
	String endTime;
	
	public String getEndTime() {
		return endTime;
	}
	public String getLimit() {
		return limit;
	}
	public String getName() {
		return name;
	}
	public String getSell() {
		return sell;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSell(String sell) {
		this.sell = sell;
	}
}
