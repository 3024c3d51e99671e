/*
 * Holds the reply for a single promotion: the base result plus one detail record with its
 * descriptive text and a list of stores, each with an id, a name and an address.
 */
package com.seldevan.mall.manager.bean.promotion;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class PromontionDetailData extends BaseResult {
	
	public PromontionDetail data;
	
	public class PromontionDetail {

		public int id;
		public String name;
		public String image;
		public String beginTime;
		public String endTime;
		public String details;
		public ArrayList<Stores> stores;
	}

	public class Stores {

		public int id;
		public String name;
		public String address;
	}
}
