/*
 * Result holder listing groups, each with an int id, a name and its own list of Giftlist entries.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class IntegralGroupResult extends BaseResult {
	public ArrayList<IntegralGroup> data;

	public class IntegralGroup {
		public ArrayList<Giftlist> giftlist;
		public int id;
		public String name;

	}
}
