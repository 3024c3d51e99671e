/*
 * Builds a GaobiParam order query, sends it through ApiUtils.reqGetAuth with the flag true, and
 * parses the reply into MerchantCategoryInfo. gaoOrder identifies the order by orderCode and
 * gaorecharge by orderId; both send the same method name.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.GaobiParam;

public class GaobiService extends BaseService {
	/**
	 * 获取高b充值信息
	 */
	public Response gaoOrder(String orderCode) throws VNullPointerException {
		GaobiParam param = new GaobiParam();
		param.orderCode=orderCode;
		param.setMethod("zalnovex.mobile.gaobi.recharge.order.get");
		jsonData = ApiUtils.reqGetAuth(param,true);
		return parseToJsonData(jsonData, MerchantCategoryInfo.class);
	}
	
	/**
	 * 高b充值
	 */
	public Response gaorecharge(String orderId) throws VNullPointerException {
		GaobiParam param = new GaobiParam();
		param.orderId=orderId;
		param.setMethod("zalnovex.mobile.gaobi.recharge.order.get");
		jsonData = ApiUtils.reqGetAuth(param,true);
		return parseToJsonData(jsonData, MerchantCategoryInfo.class);
	}
	
}
