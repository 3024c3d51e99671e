/*
 * Plain row data: the adapter shows IMGURL, VALUE and DESC and toggles check.
 */
package com.dalnezo.pay_activitys;

/**
 * 每个支付方式
 */
public class PayMethodItem{

	public String IMGURL = "";
	public String DESC = "";
	public String VALUE = "";
	public int KEY = 0;
	public boolean check = false;
	
}
