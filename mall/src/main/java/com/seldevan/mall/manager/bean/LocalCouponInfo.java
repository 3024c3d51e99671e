/*
 * Holds a counted list of coupons, each with its numeric status, validity times as strings, an
 * audit flag and the stores where it applies.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class LocalCouponInfo {

	public int total;
	
	public List<LocalCouponData> data;

	public class LocalCouponData{
		public String id;
		public String couponid;
		public String code;
		public int status;
		public String image;           
		public String name;      
		public String begintime;       
		public String endtime;         
		public String auditstatus;           //是否需要审核
		public List<Store> stores;
	}
	
	public class Store{
		public String id;
		public String name;
	}
	
}
