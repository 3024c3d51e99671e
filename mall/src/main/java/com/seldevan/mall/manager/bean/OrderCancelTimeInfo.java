/*
 * Extends the shared result base with the order cancel time limits and the current time, all as
 * strings.
 */
package com.seldevan.mall.manager.bean;

public class OrderCancelTimeInfo extends BaseResult {
	public OrderCancelTimeData data;
	public class OrderCancelTimeData{
		public String min_cancel_order;
		public String min_cancel_group_order;
		public String now;
	}
}
