/*
 * Extends the shared result base with one page of member vouchers, each implementing Serializable
 * so it can be written out whole.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;
import java.util.List;

public class MemberCouponRusult extends BaseResult {
	
	public List<MemberCouponListData> data;
	
	public int page;
	
	public int pagesize;
	
	public int total;
	
	/**
	 * Dates, status and amounts all stay strings, so callers compare status codes and the cash
	 * flag as text.
	 */
	public class MemberCouponListData implements Serializable{
		
		public String startDt;
		public String endDt;
		public String status;  // "0002": "可用",  "0003": "冻结(钱包主动冻结)",  "0008": "冻结(钱包锁定)",  "0004": "删除"
		public String vendorDesc;
		public String vendorAmt;
		public String voucherName;
		public String cashFlag; // Y 现金，N非现金
		public String fourCheckNo;
		public String voucherNo;
		public String dismissVchPartner;
		
	}

	public class Store{
		public String id;
		public String name;
	}
}
