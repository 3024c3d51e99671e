/*
 * Refund application: the constructor tags type as "rfdApply", and getRspClass returns
 * RfdRsp.class as the expected reply. All six fields start null and are filled through setters.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.RfdRsp;

/**
 * 退款
 */
public class RfdReq extends BasePayReq {
	/**
	 * 商家退款订单号，必填（唯一）
	 */
	private String rfdOrderNo;
	/**
	 * 商家商品订单号，(支付时也是这个参数)（退款订单对应的订单号）
	 */
	private String payOrderNo;
	/**
	 * 统一商家支付订单号
	 */
	private String unitPayOrderNo;
	/**
	 * 退款金额，分为单位
	 */
	private Integer rfdAmt;
	/**
	 * 退款后, 异步通知地址
	 */
	private String rfdNotifyUrl;
	/**
	 * 退款原因, 可空
	 */
	private String rfdReason;

	/**
	 * 得到返回参数类型
	 * 
	 * @return
	 */
	public Class<? extends BasePayRsp> getRspClass() {
		return RfdRsp.class;
	}

	public RfdReq() {
		this.type = "rfdApply";
	}

	public String getRfdOrderNo() {
		return rfdOrderNo;
	}

	public void setRfdOrderNo(String rfdOrderNo) {
		this.rfdOrderNo = rfdOrderNo;
	}

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public String getUnitPayOrderNo() {
		return unitPayOrderNo;
	}

	public void setUnitPayOrderNo(String unitPayOrderNo) {
		this.unitPayOrderNo = unitPayOrderNo;
	}

	/**
	 * Returns null when no amount was set, so assigning the result straight to an int throws
	 * NullPointerException.
	 */
	public Integer getRfdAmt() {
		return rfdAmt;
	}

	/**
	 * The amount is in cents in a boxed Integer, so the largest refund it can hold is 2147483647
	 * cents, which is 21474836.47.
	 */
	public void setRfdAmt(Integer rfdAmt) {
		this.rfdAmt = rfdAmt;
	}

	public String getRfdNotifyUrl() {
		return rfdNotifyUrl;
	}

	public void setRfdNotifyUrl(String rfdNotifyUrl) {
		this.rfdNotifyUrl = rfdNotifyUrl;
	}

	public String getRfdReason() {
		return rfdReason;
	}

	public void setRfdReason(String rfdReason) {
		this.rfdReason = rfdReason;
	}
}
