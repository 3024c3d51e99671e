/*
 * Holds order IDs, payment method and third-party pay app ID for a pay request. setParams sends
 * field names as keys, so the order IDs go out as orderIds even though the accessors are
 * getOrderId and setOrderId.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class PayParam extends BaseParam {
	/**
	 * 订单ID
	 */
	public String orderIds ;
	/**
	 * 支付方式
	 */
	public String payment ;
	
	/**
	 * 第三方支付id
	 */
	public String payAppId;

	public String getOrderId() {
		return orderIds;
	}

	public String getPayAppId() {
		return payAppId;
	}

	public String getPayment() {
		return payment;
	}

	public void setOrderId(String orderId) {
		this.orderIds = orderId;
	}

	public void setPayAppId(String payAppId) {
		this.payAppId = payAppId;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}
	
}
