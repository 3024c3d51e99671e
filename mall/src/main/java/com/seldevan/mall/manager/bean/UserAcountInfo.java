/*
 * Holds one data object of seven string fields, with mixed-case names as given; numbers such as
 * score stay strings.
 */
package com.seldevan.mall.manager.bean;

public class UserAcountInfo {
	public UserAcountData data;
	
	public class UserAcountData{
		
		public String MEMBERID;
		public String coupon;
		public String score;
		public String RSPCOD;
		public String BALANCE;
		public String GBBALANCE;
		public String RSPMSG;
	}
}
