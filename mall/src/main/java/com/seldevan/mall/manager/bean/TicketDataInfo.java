/*
 * Wraps a list of records that keep amounts and dates as strings, with an int isaward that
 * defaults to 0.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class TicketDataInfo {
	
	public TicketData data;
	
	public class TicketData{
		public List<TicketDataItem> result;
	}
	
	public class TicketDataItem{
		public String shopid;
		public String awardamt;
		public String saledate;
		public String billno;
		public String saleamt;
		public int isaward;
		public String posid;
	}
}
