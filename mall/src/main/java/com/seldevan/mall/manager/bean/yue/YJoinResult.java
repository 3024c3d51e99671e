/*
 * Carries one event record with date, package, member limit, proposer and invite numbers and
 * status; the nested YJoinData also extends BaseResult.
 */
package com.seldevan.mall.manager.bean.yue;

import com.seldevan.mall.manager.bean.BaseResult;

public class YJoinResult extends BaseResult {
	public YJoinData data;

	public class YJoinData extends BaseResult {
		public String id;
		public String eventDate;
		public String packageName;
		public String limitNum;
		public String proposerNo;
		public String inviteNo;
		public int status;
		public String statusDesc;
	}
}
