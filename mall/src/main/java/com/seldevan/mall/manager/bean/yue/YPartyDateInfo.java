package com.seldevan.mall.manager.bean.yue;

/**
 * One selectable date for a package, with its limit and current count as ints.
 */
public class YPartyDateInfo {
	public String id;
	public String packageId;
	public String date;				// 包裹可选的活动日期
	public int limitednum;			// 最大可邀约人数
	public int used;				// 已有人数
}
