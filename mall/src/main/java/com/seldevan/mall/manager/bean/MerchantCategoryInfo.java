package com.seldevan.mall.manager.bean;

import java.util.List;

/**
 * The data list may be null when absent.
 */
public class MerchantCategoryInfo {
	public List<MerchantCategoryItem> data;
	
	public class MerchantCategoryItem{
		public String id;
		public String name;
		public String image;
		public String code;
	}
}
