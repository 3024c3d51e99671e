/*
 * Holds one page of orders, each with store, package, event date and a numeric status paired with
 * its text description; total, pagesize and page give the paging.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

public class YFuyueOrderInfo {
	public List<YFuyueOrderDataItem> data;
	public int total;
	public int pagesize;
	public int page;

	public class YFuyueOrderDataItem {
		public String id;
		public String ioId;
		public String image;
		public String message;
		public String storeName;
		public String address;
		public String packageName;
		public String eventDate;
		public int status;
		public String statusDesc;
	}
}
