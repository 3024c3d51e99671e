/*
 * Result holder: data lists ChoiceResult groups, each with an int id and a name, and each holding
 * products with image URL, main and sub titles, product id and shop id.
 */
package com.seldevan.mall.manager.bean.middle;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class ChoiceBean extends BaseResult {
	public ArrayList<ChoiceResult> data;
	public class ChoiceResult{
		public int id;
		public String name;
		public ArrayList<ChoiceProducts> products;
		public class ChoiceProducts {
			public String imgUrl;
			public String mainTitle;
			public String productId;
			public String shopId;
			public String subTitle;
		}
	}
}
