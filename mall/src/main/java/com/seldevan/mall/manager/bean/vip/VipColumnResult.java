/*
 * Carries a list of column entries, each with a code, category, name, image and free-text content.
 */
package com.seldevan.mall.manager.bean.vip;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class VipColumnResult extends BaseResult {
	public ArrayList<VipColumnData> data;

	public class VipColumnData {
		public String code;
		public String cate;
		public String name;
		public String image;
		public String content;
	}
}
