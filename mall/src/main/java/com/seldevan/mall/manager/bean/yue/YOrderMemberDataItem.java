/*
 * One member of an order; iscreater is a string, while status is a numeric int.
 */
package com.seldevan.mall.manager.bean.yue;

public class YOrderMemberDataItem {
	public String id;
	public String sex;
	public String name;
	public String username;
	public String phone;
	public String message;
	public String iscreater;
	public int status;
	public String accountId;
}
