/*
 * Holds order counts by stage and can sum three of them into one number.
 */
package com.seldevan.mall.manager.bean;

public class OrderCountInfo {

	public OrderCountData data;
	
	public class OrderCountData{
		public String count;
		/** 待付款 */
		public String obligationQuantity;
		/** 待发货 */
		public String notShippedQuantity;
		/** 待收货 */
		public String notReceiveQuantity;
		
		/**
		 * Adds the pending payment, shipping and receipt counts, skipping nulls and leaving count
		 * out; "3", "2" and null give 5, while a non-numeric value throws NumberFormatException.
		 */
		public int getTotalCount(){
			int totalCount = 0;
			if(obligationQuantity != null){
				totalCount += Integer.parseInt(obligationQuantity);
			}
			if(notShippedQuantity != null){
				totalCount += Integer.parseInt(notShippedQuantity);
			}
			if(notReceiveQuantity != null){
				totalCount += Integer.parseInt(notReceiveQuantity);
			}
			return totalCount;
		}
	}
}
