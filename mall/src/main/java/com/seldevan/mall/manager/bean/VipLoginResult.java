/*
 * Extends BaseResult with a nested data object of four strings, each null until assigned.
 */
package com.seldevan.mall.manager.bean;

public class VipLoginResult extends BaseResult {
	public vipInfo data;

	public class vipInfo {
		public String newUser;
		public String secret;
		public String token;
		public String accountId;
	}
}
