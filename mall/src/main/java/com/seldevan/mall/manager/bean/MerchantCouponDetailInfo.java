/*
 * Holds one merchant coupon's details, including its stores and two int counters, dayLeft and
 * gettedPerson, beside the time range strings.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class MerchantCouponDetailInfo {
	public MerchantCouponDetailData data;
	
	public class MerchantCouponDetailData{
		public String id;
		public String image;           
		public String name;      //店铺名称
		public String begintime;       
		public String endtime;         
		public String instruction;     //使用说明
		public List<MerchantCouponStore> stores;
		public int dayLeft;
		public int gettedPerson;
	}
	
	public class MerchantCouponStore{
		public String id;
		public String name;
	}
}
