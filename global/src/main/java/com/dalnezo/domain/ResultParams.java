/*
 * Serializable record of one payment and its outcome. The no-argument constructor leaves every
 * field null or zero. The seven-argument constructor fills all fields except payResult, which must
 * be assigned separately.
 */
package com.dalnezo.domain;

import com.dalnezo.constant.PayResult;

import java.io.Serializable;

public class ResultParams implements Serializable {

	public String payOrderNo;//通联平台订单号(交易系统订单号)
	public String bankName;//银行代码
	public String payTypeName;//交易名称
	public int payType = 0;//交易类型
	public String merOrderNo;//商户系统订单号
	public long orderAmt = 0L;
	public String result;
	public PayResult payResult;

	public ResultParams(){}

	public ResultParams(String bankName, long orderAmt, String payOrderNo, String merOrderNo, String result,
						String payTypeName,int payType){

		this.bankName = bankName;
		this.orderAmt = orderAmt;
		this.payOrderNo = payOrderNo;
		this.merOrderNo = merOrderNo;
		this.result = result;
		this.payTypeName = payTypeName;
		this.payType = payType;

	}

}
