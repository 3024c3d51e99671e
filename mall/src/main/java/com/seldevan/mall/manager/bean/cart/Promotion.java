/*
 * Pairs a shop string with its list of Order rules.
 */
package com.seldevan.mall.manager.bean.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class Promotion implements Serializable {
	public ArrayList<Order> order;
	public String shop;

	/**
	 * Returns the list itself, not a copy; null until set.
	 */
	public ArrayList<Order> getOrder() {
		return order;
	}

	public String getShop() {
		return shop;
	}

	public void setOrder(ArrayList<Order> order) {
		this.order = order;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

}
