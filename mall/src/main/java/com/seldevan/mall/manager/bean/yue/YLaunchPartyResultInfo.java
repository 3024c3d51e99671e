/*
 * Holds an order number, date, package, invite number and message; both classes are Serializable
 * and the nested one is static, so it serializes alone.
 */
package com.seldevan.mall.manager.bean.yue;

import java.io.Serializable;

public class YLaunchPartyResultInfo implements Serializable {
	public PartyResult data;

	public static class PartyResult implements Serializable {
		public String orderNo;
		public String date;
		public String packageName;
		public String inviteNo;
		public String message;
	}
}
