/*
 * Extends BaseResult with a list of records of category id, id, logo image and name strings, null
 * until assigned.
 */
package com.seldevan.mall.manager.bean.authorize;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class CustomerResult extends BaseResult {
	public ArrayList<CustomerData> data;

	public class CustomerData {
		public String categoryId;
		public String id;
		public String logoImg;
		public String name;
	}
}
