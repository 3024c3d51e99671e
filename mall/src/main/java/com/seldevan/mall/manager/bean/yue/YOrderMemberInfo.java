/*
 * Describes an order with its invite code, promoter, dates, limit and status, and lists its
 * members using YOrderMemberDataItem.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

/**
 * 约订单成员
 */
public class YOrderMemberInfo {

	public YOrderMemberData data;

	public class YOrderMemberData {
		public String id;
		public String name;
		public String num;
		public String inviteCode;
		public String promoter;
		public String eventDate;
		public String limitnum;
		public int status;
		public String statusDesc;
		public List<YOrderMemberDataItem> members;
		/**
		 * iscreater appears both here and on each member entry.
		 */
		public String iscreater;
		public String createTime;
		public String gatherDeadline;
	}
}
