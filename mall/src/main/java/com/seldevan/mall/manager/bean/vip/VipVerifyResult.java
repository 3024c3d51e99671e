/*
 * Wraps one verification outcome: whether the mobile number is registered, the number itself, and
 * a session id.
 */
package com.seldevan.mall.manager.bean.vip;

import com.seldevan.mall.manager.bean.BaseResult;

public class VipVerifyResult extends BaseResult {
	public VerifyInfo data;

	public class VerifyInfo {
		public boolean registered;
		public String mobile;
		public String sessionId;
	}
}
