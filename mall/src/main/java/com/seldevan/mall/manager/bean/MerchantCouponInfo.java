/*
 * Holds a counted list of merchant coupons, each with an image, a name, its time range as strings
 * and its usage instructions.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class MerchantCouponInfo {

	public int total;
	
	public List<MerchantCouponInfoItem> data;
	
	public class MerchantCouponInfoItem{
		
		public String id;
		
		public String image;           
		
		public String name;      //店铺名称
		
		public String begintime;       
		
		public String endtime;         
		
		public String instruction;     //使用说明
		
	}
	
}
