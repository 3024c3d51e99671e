/*
 * Wraps one InviteCode in data, holding the account id, creation time, record id, invitationCode
 * and the int invitedNum.
 */
package com.seldevan.mall.manager.bean.invitecode;

import java.io.Serializable;

public class InviteCodeInfo implements Serializable {

	public class InviteCode implements Serializable{
		public String accountId;
		public String createTime;
		public String id;
		public String invitationCode;
		public int invitedNum;
	}
	public InviteCode data;
}
