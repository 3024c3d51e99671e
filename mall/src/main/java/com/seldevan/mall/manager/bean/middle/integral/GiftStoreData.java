/*
 * Holds a list of gift stores, each with address, id and name strings.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import java.util.List;

public class GiftStoreData{
	public List<GiftStoreItem> data;
	public class GiftStoreItem{
		public String address;
		public String id;
		public String name;
	}
}
