/*
 * Response wrapper whose data object carries one activity detail string.
 */
package com.seldevan.mall.manager.bean;

public class ActivityRuleInfo {
	
	/**
	 * detail - 活动信息
	 */
	public ActivityRuleData data;

	public class ActivityRuleData {
		
		/**
		 * detail - 活动信息
		 */
		public String detail;
		
	}
	
}
