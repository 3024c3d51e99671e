/*
 * Result holder whose data is one GiftDetail made of string fields plus the int isBegin.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import com.seldevan.mall.manager.bean.BaseResult;

public class GiftDetailData extends BaseResult{
	public GiftDetail data;
	/**
	 * GiftDetail itself extends BaseResult, so the nested object carries the base fields as well.
	 */
	public class GiftDetail extends BaseResult{
		public String description;
		public String details;
		public String gaobi;
		public String id;
		public String image;
		public String integral;
		public int isBegin;
		public String name;
		public String transportfee;
		public String transportgaobi;
		public String value;
	}
}
