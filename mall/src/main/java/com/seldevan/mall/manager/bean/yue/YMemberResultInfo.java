/*
 * Wraps a list of member entries, reusing the YOrderMemberDataItem type shared with
 * YOrderMemberInfo.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

/**
 * 约管家-邀约成员列表
 */
public class YMemberResultInfo {

	public List<YOrderMemberDataItem> data;
}
