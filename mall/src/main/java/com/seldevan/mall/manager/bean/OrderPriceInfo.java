/*
 * Holds an order's price totals as strings, with a shop-prefixed set beside the overall pay
 * amount, price, pmt and freight.
 */
package com.seldevan.mall.manager.bean;

public class OrderPriceInfo {
	public OrderPriceData data;
	public class OrderPriceData{
		public String payAmount;
		public String totalPrice;
		public String totalPmt;
		public String totalFreight;
		public String shopPayAmount;
		public String shopTotalPrice;
		public String shopTotalPmt;
		public String shopTotalFreight;
	}
}
