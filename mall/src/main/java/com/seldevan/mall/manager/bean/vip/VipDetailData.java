/*
 * Describes one item in detail, with four member price strings beside a market value string, plus
 * the stores it lists.
 */
package com.seldevan.mall.manager.bean.vip;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class VipDetailData extends BaseResult {
	public VipDetail data;

	public class VipDetail {
		public int priceType;
		public int id;
		public String name;
		public String imageUrl;
		public String description;
		public String marketValue;
		public String memberValue1;
		public String memberValue2;
		public String memberValue3;
		public String memberValue4;
		public String details;
		/**
		 * Each store entry here carries only an id and a name.
		 */
		public ArrayList<Stores> stores;

		public class Stores {
			public int id;
			public String name;
		}
	}
}
