/*
 * Result holder for a list of Giftlist entries together with an int total.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class IntegralListData extends BaseResult{
	public ArrayList<Giftlist> data;
	public int total;
}
