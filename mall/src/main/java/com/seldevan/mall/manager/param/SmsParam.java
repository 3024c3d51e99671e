/*
 * Holds the phone number, SMS code, image verification code and sequence for an SMS request.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * 短信发送验证码参数
 */
public class SmsParam extends BaseParam {
	public String phone ; //手机号
	public String code; //短信Code	
	public String verifyCode; //图片验证码
	public String seq; //序列号
	
	/**
	 * Accessor names differ from the fields: getPhoneNumber reads phone and getSmsCode reads code,
	 * and setParams sends the field names phone and code as keys.
	 */
	public String getPhoneNumber() {
		return phone;
	}
	public String getSeq() {
		return seq;
	}
	public String getSmsCode() {
		return code;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phone = phoneNumber;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setSmsCode(String smsCode) {
		this.code = smsCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
