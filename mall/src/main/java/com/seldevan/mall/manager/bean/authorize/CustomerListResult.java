/*
 * Extends BaseResult with a list of customer records of address, contact, id, name and wechat
 * strings; the list is null until assigned.
 */
package com.seldevan.mall.manager.bean.authorize;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class CustomerListResult extends BaseResult {
	public ArrayList<CustomerListData> data;

	public class CustomerListData {
		public String address;
		public String contact;
		public String id;
		public String name;
		public String wechat;
	}
}
