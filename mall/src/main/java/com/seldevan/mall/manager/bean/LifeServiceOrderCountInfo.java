/*
 * Holds four life-service order counters, all kept as strings in a single data object.
 */
package com.seldevan.mall.manager.bean;

public class LifeServiceOrderCountInfo {
	public LifeServiceOrderCountData data;
	public class LifeServiceOrderCountData{
		 public String notConsumeCount;
		 public String refundIngCount;
		 public String refundedCount;
		 public String expiredCount;
	}
}
