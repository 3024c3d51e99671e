/*
 * Describes one package in detail with its category, store, rules and the event dates that can be
 * chosen for it.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.ArrayList;
import java.util.List;

/**
 * 约管家-套餐详情
 */
public class YDetailInfo {
	public DetailInfo data;

	public class DetailInfo {
		public String id;
		public String categoryId;
		public String categoryName;
		public String name;
		public String image;
		public String details;
		/**
		 * Counts such as num are kept as strings, so callers must parse them before any
		 * arithmetic.
		 */
		public String num;
		public String storeId;
		public StoreDetail store;
		public String rules;
		public ArrayList<YPartyDateInfo> partyDateList;
	}

	public class StoreDetail {
		public String id;
		public String name;
		public String sellerName;
		public List<String> images;
		public String showImage;
		public String description;
		public String details;
		public String address;
		public String officeTime;
		public String contact;
		/**
		 * The coordinates are doubles, unlike the string fields, so they need no parsing.
		 */
		public double latitudeValue;
		public double longitudeValue;
	}
}
