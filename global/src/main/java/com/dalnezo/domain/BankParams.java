/*
 * Serializable holder of the inputs for a bank payment, filled in one step by its all-fields
 * constructor; the fields stay public and can change afterwards.
 */
package com.dalnezo.domain;

import java.io.Serializable;

public class BankParams implements Serializable{

	public String bankName;
	/**
	 * The 0 and false defaults are never seen, because the only constructor assigns every field.
	 */
	public long orderAmt = 0L;
	public String siebelId;
	public String deviceId;
	public String deviceType;
	public String merOrderNo;
	public String payOrderNo;
	public int payType = 0;

	public boolean h5PayResultPage = false;

	public BankParams(String bankName, long orderAmt, String siebelId, String deviceId, String deviceType, String merOrderNo, String payOrderNo,int payType,boolean h5PayResultPage){

		this.bankName = bankName;

		this.orderAmt = orderAmt;

		this.siebelId = siebelId;

		this.deviceId = deviceId;

		this.deviceType = deviceType;

		this.merOrderNo = merOrderNo;

		this.payOrderNo = payOrderNo;

		this.payType = payType;

		this.h5PayResultPage = h5PayResultPage;

	}

}
