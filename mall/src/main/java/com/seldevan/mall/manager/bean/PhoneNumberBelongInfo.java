/*
 * Wraps a data object of plain strings, null until set; canRecharge is text, not a boolean.
 */
package com.seldevan.mall.manager.bean;

public class PhoneNumberBelongInfo {

	public CDATA data;

	public class CDATA{
		public String canRecharge;
		public String province;
		public String city;
		public String belongAddress;
		public String mobileBoss;
		
		public String mobileBossType;
	}
}
