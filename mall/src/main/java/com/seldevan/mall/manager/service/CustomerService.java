/*
 * Loads customer groups, and the customer list filtered by area and seller, attaching the stored
 * login token to each request. Both calls send through ApiUtils.reqGet and parse into
 * CustomerResult or CustomerListResult.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.authorize.CustomerListResult;
import com.seldevan.mall.manager.bean.authorize.CustomerResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.CustomerParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.user.UserInfoManager;

public class CustomerService extends BaseService {
	/**
	 * 获取客户信息分组
	 */
	public Response getCustomerGroups() throws VNullPointerException {
		BaseParam param = new BaseParam();
		// The token is read from UserInfoManager on the application instance at call time, so the
		// request carries whatever getToken returns at that moment.
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.setMethod("zalnovex.mobile.customer.list.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, CustomerResult.class);
	}

	/**
	 * 获取客户信息
	 * @param areaId 区县ID
	 * @param sellerId 商家ID
	 */

	public Response getCustomerList(String areaId,String sellerId) throws VNullPointerException {
		CustomerParam param = new CustomerParam();
		param.setAreaId(areaId);
		param.setSellerId(sellerId);
		// Set explicitly on each request, as in the group query above.
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.setMethod("zalnovex.mobile.customer.shop.search");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, CustomerListResult.class);
	}

}
