/*
 * Paged list of shops in the same shape as ChooiceOtherShop, adding a subhead per shop and holding
 * coordinates as numbers.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooiceShop implements Serializable {
	public ArrayList<ChooiceShopData>       data;
	public int page;
	public int pagesize;
	public int total;

	public class ChooiceShopData implements Serializable {
		public String id; // 店铺id
		public String name; // 店铺名称
		public String discountStr; // 店铺优惠信息
		public String address; // 店铺地址
		public String contact; // 店铺电话
		public String logoImage; // 店铺logo
		public String distance; // 店铺距离
		public String description; // 店铺描述
		/**
		 * Doubles, so a non-numeric JSON value fails parsing, and an absent key leaves 0.0.
		 */
		public double longitudeValue;
		public double latitudeValue;
		public String online; // 店铺是否在线
		public String discount; // 优惠折扣
		public String onlineStr; // 店铺是否在线
		public String subhead; // 副标题
	}
}
