/*
 * Holds single identifiers (id, ioId, orderId, orderNo) for one-record requests; setParams sends
 * each non-null one under its field name.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class SingleIdParam extends BaseParam {

	/**
	 * These fields are private; setParams reads them through setAccessible, so no public access is
	 * needed.
	 */
	private String id;
	private String ioId;
	/**
	 * 订单id
	 */
	private String orderId;
	
	private String orderNo;
	
	public String getId() {
		return id;
	}

	public String getIoId() {
		return ioId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIoId(String ioId) {
		this.ioId = ioId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toString() {
		return "SingleIdParam [id=" + orderId + ", orderNo=" + orderNo + "]";
	}
	
}
