/*
 * Serializable bundle of an order's amount, id, num, payment and shopType strings, plus the
 * isTuangou flag.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

public class PayOrderData implements Serializable{

	public String amount;
	
	public String orderId;
	
	public String num;
	
	public String payment;
	
	public String shopType;
	
	/**
	 * 是否是团购
	 */
	public boolean isTuangou;
	
}
