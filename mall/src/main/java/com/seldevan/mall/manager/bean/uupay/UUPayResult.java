/*
 * Wraps UUPayData, whose registered, member and vip fields are strings rather than booleans.
 */
package com.seldevan.mall.manager.bean.uupay;

import java.io.Serializable;

public class UUPayResult implements Serializable {

	public UUPayData data;

	public class UUPayData implements Serializable {
		public String registered;
		public String member;
		public String vip;
	}

}
