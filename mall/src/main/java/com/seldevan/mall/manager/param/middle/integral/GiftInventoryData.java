/*
 * Wraps one gift inventory record in the data field, including its per-day and per-person limits,
 * where it ships from and how it is delivered.
 */
package com.seldevan.mall.manager.param.middle.integral;

public class GiftInventoryData {
	
	/**
	 * This is a non-static inner class, so each new item needs an enclosing GiftInventoryData
	 * instance.
	 */
	public class GiftInventoryItem {
		
		public String storeId;
		public String goodsId;
		public int num;
		public int limitpreday;
		public int limitpreperson;
		public String cityId;
		public String proviceId;
		public String delivery_type; //（配送类型，默2）    1配送  2自提
	}
	
	public GiftInventoryItem data;

}
