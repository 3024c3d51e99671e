package com.dalnezo.domain.rps;

/**
 * 退款返回信息
 */
public class RfdRsp extends BasePayRsp {
	/**
	 * 通联退款订单号
	 */
	private String rfdOrderNo;
	/**
	 * 统一商家支付订单号
	 */
	private String unitRfdOrderNo;
	/**
	 * 其它平台退款订单号
	 */
	private String otherRfdOrderNo;
	/**
	 * 退款金额
	 */
	private String rfdAmt;
	/**
	 * 退款结果
	 */
	private String rfdResult;

	/**
	 * @return the rfdOrderNo
	 */
	public String getRfdOrderNo() {
		// Refund order number from the payment platform; pass it to QueryRfdReq to follow the
		// refund's status.
		return rfdOrderNo;
	}

	/**
	 * @param rfdOrderNo
	 *            the rfdOrderNo to set
	 */
	public void setRfdOrderNo(String rfdOrderNo) {
		this.rfdOrderNo = rfdOrderNo;
	}

	/**
	 * @return the unitRfdOrderNo
	 */
	public String getUnitRfdOrderNo() {
		return unitRfdOrderNo;
	}

	/**
	 * @param unitRfdOrderNo
	 *            the unitRfdOrderNo to set
	 */
	public void setUnitRfdOrderNo(String unitRfdOrderNo) {
		this.unitRfdOrderNo = unitRfdOrderNo;
	}

	/**
	 * @return the otherRfdOrderNo
	 */
	public String getOtherRfdOrderNo() {
		return otherRfdOrderNo;
	}

	/**
	 * @param otherRfdOrderNo
	 *            the otherRfdOrderNo to set
	 */
	public void setOtherRfdOrderNo(String otherRfdOrderNo) {
		this.otherRfdOrderNo = otherRfdOrderNo;
	}

	/**
	 * @return the rfdAmt
	 */
	public String getRfdAmt() {
		return rfdAmt;
	}

	/**
	 * @param rfdAmt
	 *            the rfdAmt to set
	 */
	public void setRfdAmt(String rfdAmt) {
		this.rfdAmt = rfdAmt;
	}

	/**
	 * @return the rfdResult
	 */
	public String getRfdResult() {
		// Outcome text of the refund request; the final status comes from QueryRfdRsp.rfdStatus.
		return rfdResult;
	}

	/**
	 * @param rfdResult
	 *            the rfdResult to set
	 */
	public void setRfdResult(String rfdResult) {
		this.rfdResult = rfdResult;
	}

}
