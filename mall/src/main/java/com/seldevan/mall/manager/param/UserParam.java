/*
 * Carries login, registration, captcha, payment-password and third-party login values. setParams
 * sends every field under its own name, so request keys follow the field names, not the accessor
 * names, several of which point at differently named fields.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class UserParam extends BaseParam {
    public String openId;
    public String oriCipherKey;//加密原始密文
	public String cipherKey; //加密密文
	
	public String loginname; //登录名
	
	public String password; //密码
	
	public String imageCaptcha; //图片验证码
	
	public String code ; //短信验证码

	/**
	 * getSeq and setSeq read and write sessionId, not seq; the seq field can only be set directly.
	 */
	public String sessionId ; //SeqId
	
	public String seq;
	
	public String accessToken;
	
	public String captcha; //图形验证码
	/**
	 * 原支付密码
	 */
	public String oriPayPass ;
	/**
	 * 支付密码
	 */
	public String payPass ;
	
	/**
	 * "1":是  “0”:否
	 */
	public String isUnionpay ;
	
	/**
	 * 银联卡号
	 */
	public String unionpayNo ;
	
	/**
	 * 短信验证码
	 */
	public String sms;
	
	//手机
	public String mobile;
	
	//渠道id
	public String platformId;
	
	public String phone;
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public String getImageCaptcha() {
		return imageCaptcha;
	}
	/**
	 * getPwd maps to password and getUser to loginname, so the request keys are password and
	 * loginname.
	 */
	public String getPwd() {
		return password;
	}
	public String getSeq() {
		return sessionId;
	}
	/**
	 * getSmsCode and setSmsCode use code, which is separate from the sms field; each goes out if
	 * set.
	 */
	public String getSmsCode() {
		return code;
	}
	public String getUser() {
		return loginname;
	}
	/**
	 * getVerifyCode and setVerifyCode use captcha, a field separate from imageCaptcha.
	 */
	public String getVerifyCode() {
		return captcha;
	}
	public void setImageCaptcha(String imageCaptcha) {
		this.imageCaptcha = imageCaptcha;
	}
	public void setPwd(String pwd) {
		this.password = pwd;
	}
	public void setSeq(String seq) {
		this.sessionId = seq;
	}
	public void setSmsCode(String smsCode) {
		this.code = smsCode;
	}
	public void setUser(String user) {
		this.loginname = user;
	}
	public void setVerifyCode(String verifyCode) {
		this.captcha = verifyCode;
	}

	public void setOriCipherKey(String oriCipherKey) {
		this.oriCipherKey = oriCipherKey;
	}

	public String getOriPayPass() {
		return oriPayPass;
	}

	public void setOriPayPass(String oriPayPass) {
		this.oriPayPass = oriPayPass;
	}	

	public String getOriCipherKey() {
		return oriCipherKey;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
	
}
