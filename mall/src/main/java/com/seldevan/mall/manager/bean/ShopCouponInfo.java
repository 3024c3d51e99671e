/*
 * Wraps a list of coupon entries, each with three string fields that are null until assigned.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class ShopCouponInfo {
	public List<ShopCouponData> data;
	
	public class ShopCouponData{
		public String cpnsName;
		public String type;
		public String code;
	}
}
