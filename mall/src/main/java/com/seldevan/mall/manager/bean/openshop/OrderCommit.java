/*
 * Result envelope whose data holds an order number and an amount, both as Strings.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;

public class OrderCommit implements Serializable{
	public  OrderCommitData  data;

	public class OrderCommitData implements Serializable{
		public String orderNo;
		public String amount;
	}
	
}
