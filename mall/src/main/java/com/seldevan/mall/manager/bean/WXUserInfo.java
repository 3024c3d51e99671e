/*
 * Plain holder of token and identity fields; expires_in reads zero until set.
 */
package com.seldevan.mall.manager.bean;

public class WXUserInfo {
	public String openid;
	public String unionid;
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String scope;
	public String errcode;
}
