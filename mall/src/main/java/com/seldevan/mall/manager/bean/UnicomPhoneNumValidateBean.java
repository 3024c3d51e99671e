/*
 * Wraps a data object with one boolean result, false until set.
 */
package com.seldevan.mall.manager.bean;

public class UnicomPhoneNumValidateBean {
	public CDATA data;
	
	public class CDATA{
		public boolean result;
	}
}
