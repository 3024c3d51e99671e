/*
 * A list of order records and an int total. Each record holds amounts, status codes and item
 * lines. toString methods chain down the three levels to give a short summary.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class ShippingOrderInfo {
	
	public List<ShippingOrderData> data;
	
	public int total;
	
	/**
	 * Starts from "total=N" and adds "," plus each record's summary, so total 2 with one record
	 * gives "total=2,shipping=...". Null data leaves just "total=2", and both branches return the
	 * same string.
	 */
	public String toString(){
		String result = "total="+total;
		if(data != null){
			for(ShippingOrderData item : data){
				result += ","+ item.toString();
			}
			return result;
		}
		return result;
	}
	
	public class ShippingOrderData{
		public String shipping;
		
		public List<ShippingOrderDataItem> orderItems;
		
		public double totalAmount;
		
		public String status;
		
		public String createtime;
		
		public int shipStatus;
		
		public boolean confirm;
		
		public String payment;
		
		public double costItem;
		
		public String shippingId;
		
		public long groupType;
		
		public double costPayment;
		
		public String memberId;
		
		
		public double finalAmount;
		
		public String orderId;
		
		public double payed;
		
		public int payStatus;
		
		public boolean disabled;
		
		/**
		 * Same pattern: "shipping=S", then ",item=NAME" for each item; null orderItems gives only
		 * "shipping=S", and an unset shipping prints "null".
		 */
		public String toString(){
			String result = "shipping="+shipping;
			if(orderItems != null){
				for(ShippingOrderDataItem item : orderItems){
					result += ","+ item.toString();
				}
				return result;
			}
			return result;
		}
	}
	
	public class ShippingOrderDataItem{
		public String quantity;
		public double price;
		public String goodsId;
		public String name;
		public String thumbnailUrl;
		public int nums;
		public String productId;
		
		/**
		 * Prints only the name, which reads "item=null" when it is unset.
		 */
		public String toString(){
			return "item="+ name;
		}
	}
	
	
	
	
	
}
