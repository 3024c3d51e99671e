/*
 * Holds the inputs of a barcode request (barcode, score, password, payType) as strings over
 * BaseParam, each with a getter and setter.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class BarcodeParam extends BaseParam {
	

	public String barcode;
	/**
	 * cipherKey has no accessor in this class, so it is read and written only through this public
	 * field.
	 */
	public String cipherKey;
	public String score;
	public String password;
	public String payType;
	
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
