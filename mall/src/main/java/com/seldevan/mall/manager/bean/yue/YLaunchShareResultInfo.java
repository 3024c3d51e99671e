/*
 * Holds share details: package, event date, invite code, member limit, members joined and
 * deadline, all kept as strings.
 */
package com.seldevan.mall.manager.bean.yue;

public class YLaunchShareResultInfo {
	public LaunchShareResultInfo data;
	
	public class LaunchShareResultInfo{
		
		public String packageName;	//包裹名称
		public String eventDate;	//活动时间
		public String inviteNo;		//邀请码
		public String limitednum;	//限制人数
		public String used;			//已参与人数
		public String gatherDeadline;//截至日期

	}
}
