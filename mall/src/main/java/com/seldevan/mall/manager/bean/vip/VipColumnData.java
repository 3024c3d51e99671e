/*
 * Holds a paged list of sellers, each carrying its own column entries; total, pagesize and page
 * describe which slice of the full list this response holds.
 */
package com.seldevan.mall.manager.bean.vip;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class VipColumnData extends BaseResult {
	public ArrayList<VipData> data;
	public int total;
	public int pagesize;
	public int page;

	public class VipData {
		public String sellerName;
		public int sellerId;
		public ArrayList<Columns> columns;
	}

	public class Columns {
		public String name;
		public String imageUrl;
		public int linkType;
		public int activityId;
		public int id;
	}
}
