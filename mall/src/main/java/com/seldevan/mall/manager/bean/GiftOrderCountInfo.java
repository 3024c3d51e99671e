/*
 * Holds order counts by state as strings: completed, sended, processing and payback.
 */
package com.seldevan.mall.manager.bean;

public class GiftOrderCountInfo {

	public GiftOrderCountData data;
	
	public class GiftOrderCountData {
		public String completed;
		
		public String sended;
		
		public String processing;
		
		public String payback;
	}
}
