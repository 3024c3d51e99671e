/*
 * Describes one order in full, mixing event, store, location and sharing fields in one flat class.
 */
package com.seldevan.mall.manager.bean.yue;

/**
 * 约管家-约订单详情
 */
public class YOrderDetailInfo {

	public OrderDetailInfo data;

	public class OrderDetailInfo {
		public String eventDate;
		public String gatherDeadline;
		public String limitnum;
		public String shareTime;
		public String image;
		public String packageName;
		public String detail;
		/**
		 * Latitude and longitude are doubles while status and counts stay strings, so only these
		 * need no parsing.
		 */
		public double latitude;
		public double longitude;
		public String status;
		public String statusDesc;
		public String address;
		public String contact;
		public String rules;
		public String accountName;
		public String inviteNo;
		public String joinNum;
		public String orderNo;
		public String ioId;
		public String storesName;
		public String createTime;
	}
}
