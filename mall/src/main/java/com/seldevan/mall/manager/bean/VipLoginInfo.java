/*
 * Holds a nested data object whose one field is a url string.
 */
package com.seldevan.mall.manager.bean;

public class VipLoginInfo {
	public VipLoginData data;

	public class VipLoginData {
		public String url;
	}
}
