/*
 * Holds one page of order items with order number, store, package and image, plus a numeric status
 * beside its display text.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

public class YInitiateOrderInfo {
	public List<YInitiateOrderDataItem> data;
	public int total;
	public int pagesize;
	public int page;

	public class YInitiateOrderDataItem {
		public String orderId;
		public String orderNo;
		public String storesName;
		public String address;
		public String packageName;
		public String storeImage;
		public int status;
		public String statusDesc;
	}
}
