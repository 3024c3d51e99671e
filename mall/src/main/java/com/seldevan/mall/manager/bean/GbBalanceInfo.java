/*
 * Holds a reply whose data carries MEMBERID, BALANCE, GBBALANCE, RSPCOD and RSPMSG as strings.
 */
package com.seldevan.mall.manager.bean;

public class GbBalanceInfo {
	
	public CDATA data;
	
	public class CDATA {
		public String MEMBERID;
		
		public String BALANCE;
		
		public String GBBALANCE;
		
		public String RSPCOD;
		
		public String RSPMSG;
	}
}
