/*
 * One gift entry with id, name, image, gaobi and integral strings and an int num.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import com.seldevan.mall.manager.bean.BaseResult;

public class Giftlist extends BaseResult {
	public String gaobi;
	public String id;
	public String image;
	/**
	 * A new instance holds "0" here until the value is overwritten.
	 */
	public String integral = "0";
	public String name;
	public int num;
}
