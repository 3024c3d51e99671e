/*
 * List response with a total count and, in data, items holding only grantid and validDate.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class ConcertticketListData {
	
	public int total;
	public List<ConcertticketListItemData> data;

	public class ConcertticketListItemData {
		
		public String grantid, validDate;//grantid:抵用券id  validDate:有效时间范围
		
	}
	
}
