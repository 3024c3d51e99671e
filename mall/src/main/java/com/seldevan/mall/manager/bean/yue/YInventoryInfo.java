/*
 * Holds paged stock items per store; here total, page and pagesize are strings, not ints.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

/**
 * 约库存
 */
public class YInventoryInfo {

	public List<InventoryItem> data;
	public String total;
	public String page;
	public String pagesize;

	public class InventoryItem {
		public String id;
		public String storesId;
		public String storesName;
		public String name;
		public String image;
		public String num;

		/**
		 * Joins all six fields in bracket form; a null field prints as the word null.
		 */
		@Override
		public String toString() {
			return "InventoryItem [id=" + id + ", storesId=" + storesId + ", storesName=" + storesName + ", name=" + name + ", image=" + image + ", num=" + num + "]";
		}

	}
}
