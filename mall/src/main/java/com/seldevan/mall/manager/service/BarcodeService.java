/*
 * Sends barcode requests to a fixed auth endpoint through ApiUtils.doGet. One request checks a
 * given barcode; the other asks the server to generate a payment code from a score, password,
 * cipher key and pay type. Replies are parsed by parseToJsonData into BarcodeCheckResult or
 * GenerationBarcodeResult respectively.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.barcode.BarcodeCheckResult;
import com.seldevan.mall.manager.bean.barcode.GenerationBarcodeResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.BarcodeParam;

public class BarcodeService extends BaseService {

	/**
	 * 校验条码
	 */
	public Response checkBarcode(String barcode) throws VNullPointerException {
		BarcodeParam p = new BarcodeParam();
		p.setMethod("zalnovex.mobile.member.barcode.list");
		p.setBarcode(barcode);
		jsonData = ApiUtils.doGet(p,"https://mi.mall.example/mall-mi/app/auth");
		return parseToJsonData(jsonData, BarcodeCheckResult.class);
	}
	
	/**
	 * 生成付款码
	 */
	public Response generationBarcode(String score,String password,String cipherKey,String payType) throws VNullPointerException {
		BarcodeParam p = new BarcodeParam();
		p.setMethod("zalnovex.mobile.member.barcode.get");
		p.setScore(score);
		p.setPassword(password);
		// cipherKey has no setter call here and is assigned directly as a field.
		p.cipherKey=cipherKey;
		p.setPayType(payType);
		jsonData = ApiUtils.doGet(p,"https://mi.mall.example/mall-mi/app/auth");
		return parseToJsonData(jsonData, GenerationBarcodeResult.class);
	}

}
