/*
 * Data holder with a single order id string, null until set.
 */
package com.zalnovex.yhglobal.utils.html.bean;

public class order {
	public String id;// 订单ID
}
