/*
 * Carries request values as public string fields on top of BaseParam, with no logic of its own.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class WXParam extends BaseParam {

	public String appid;
	
	public String secret;
	
	public String code;
	
	public String grant_type;
	
	public String access_token;
	
	public String refresh_token;
	
	public String openid;
	
	/**
	 * Distinct field from access_token; nothing here keeps the two in step.
	 */
	public String accessToken;
	
	public String identify;
	
	public String loginname;
	
	public String password;
	
	public String deviceId;
	
	public String openId;

	public String bundleId;
	
	public String sessionId;

	public String captcha;

	public String unionId;
	
	
}
