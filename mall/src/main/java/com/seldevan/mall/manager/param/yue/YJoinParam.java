/*
 * Carries a join request made with an invitation, including the proposer, the invite number, a
 * message and contact details. Only some fields have accessors, and getDeviceId and setDeviceId
 * read and write the identify field.
 */
package com.seldevan.mall.manager.param.yue;

import com.seldevan.mall.manager.param.base.BaseParam;

public class YJoinParam extends BaseParam{

	/**
	 * This field is exposed through getDeviceId and setDeviceId, so the accessor name does not
	 * match the field name.
	 */
	public String identify;	 
	public String proposerNo;	 
	public String inviteNo;	 
	public String message;
	/**
	 * userName, phone and sex have no accessors and are reached only as public fields.
	 */
	public String userName;
	public String phone;
	public String sex;
	
	
	public String getDeviceId() {
		return identify;
	}
	public String getInviteNo() {
		return inviteNo;
	}
	public String getMessage() {
		return message;
	}
	public String getProposerNo() {
		return proposerNo;
	}
	public void setDeviceId(String identify) {
		this.identify = identify;
	}
	public void setInviteNo(String inviteNo) {
		this.inviteNo = inviteNo;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setProposerNo(String proposerNo) {
		this.proposerNo = proposerNo;
	}
}
