/*
 * One page of order list items, with page, pagesize and total kept at the top level beside data
 * rather than inside each item.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import java.util.List;

public class IntegralOrderListInfo {
	public List<IntegralOrderListItem> data;
	/**
	 * Each item's gaobi and integral are doubles and num is a string, matching the types used in
	 * IntegralOrderDetailData.
	 */
	public class IntegralOrderListItem{
		public String createtime;
		public double gaobi;
		public String id;
		public String image;
		public double integral;
		public String name;
		public String num;
		public int pay;
		public int status;
		public String statusDescription;
	}
	public int page;
	public int pagesize;
	public int total;
}
