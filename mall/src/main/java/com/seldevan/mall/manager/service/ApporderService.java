/*
 * Builds request parameters for reading an app order and for submitting its settlement, sends them
 * through ApiUtils and parses the JSON reply into a typed Response. Both calls overwrite the
 * inherited jsonData field before parsing it, so concurrent calls on one instance share that
 * field.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.apporder.AppOrderGetResult;
import com.seldevan.mall.manager.bean.apporder.ApporderSaveResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.apporder.AppOrderGetParam;
import com.seldevan.mall.manager.param.apporder.ApporderSaveParam;

public class ApporderService extends BaseService {
	/**
	 * 裸购结算
	 */
	public Response getApporder(String id) throws VNullPointerException {
		AppOrderGetParam app=new AppOrderGetParam();
		app.setOrderId(id);
		app.setMethod("zalnovex.mobile.apporder.get");
		// Sent with reqGet, whereas the save call below goes through reqGetAuth.
		jsonData = ApiUtils.reqGet(app);
		return parseToJsonData(jsonData, AppOrderGetResult.class);
	}

	/**
	 * 裸购结算点击
	 */
	public Response saveApporder(String id,String storeId,String payPwd,String cipherKey,String payType) throws VNullPointerException {
		ApporderSaveParam ap=new ApporderSaveParam();
		ap.setOrderId(id);
		ap.storeId=storeId;
		ap.payPwd=payPwd;
		ap.cipherKey=cipherKey;
		ap.payType=payType;
		ap.setMethod("zalnovex.mobile.member.deal.save");
		jsonData = ApiUtils.reqGetAuth(ap);
		return parseToJsonData(jsonData, ApporderSaveResult.class);
	}
}
