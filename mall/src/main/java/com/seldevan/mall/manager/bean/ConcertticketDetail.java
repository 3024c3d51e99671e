/*
 * Response wrapper holding one ticket's text fields and an integer status in data.
 */
package com.seldevan.mall.manager.bean;

public class ConcertticketDetail {

	public ConcertticketDetailData data;

	public class ConcertticketDetailData {
		
		public String name, grantid, validDate, description;
		public String image, lineup, code;
		public int status;
		
	}
	
}
