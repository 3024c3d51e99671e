/*
 * Each method loads a UserParam into a new ParametersUtils and returns the string from its doGet,
 * so calls share no state. Auth login, user info, password init and login all use the same app URL
 * and differ only in the parameters the caller fills in. Logout builds its own parameters.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.UserParam;

/**
 * 用户信息相关接口
 */
public class UserAPI {
	
	/**
	 * 第三方登录
	 */
	public String doAuthLogin(UserParam param) {
		ParametersUtils params = new ParametersUtils();
		params.setParams(param); 
		return params.doGet("https://mall.example/api/app");
	}
	
	 /**
	 * 获取用户信息
	 * @return infoJson
	 */
	public String getUserInfo(UserParam param) {
		ParametersUtils params = new ParametersUtils();
		params.setParams(param); 
		return params.doGet("https://mall.example/api/app");
	}
	
	 /**
	 * 第三方无密码登录用户初始化密码
	 */
	public String initUserPassword(UserParam param) {
		ParametersUtils params = new ParametersUtils();
		params.setParams(param); 
		return params.doGet("https://mall.example/api/app");
	}
	
	/**
	 * 登陆成功账号退出
	 * @param token 用户token
	 */
	public String loginOut(String token) {
		ParametersUtils params = new ParametersUtils();
		UserParam searchParam = new UserParam();
		// Logout takes only the token from the caller; the app id and package are fixed here and
		// set together with the token before setParams.
		searchParam.setAppId("1");
		searchParam.setPk("com.example.mobile");
		searchParam.setToken(token);
		params.setParams(searchParam); 
		return params.doGet("https://mall.example/api/mall/native/logout");
	}
	
	/**
	 * 登录
	 */
	public String doLogin(UserParam param) {
		ParametersUtils params = new ParametersUtils();
		params.setParams(param); 
		return params.doGet("https://mall.example/api/app");
	}
}
