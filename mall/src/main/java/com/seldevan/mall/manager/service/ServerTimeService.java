/*
 * Asks the server for its current time and returns the data.now string from the reply, parsed as
 * OrderCancelTimeInfo.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.OrderCancelTimeInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.utils.Utils;

public class ServerTimeService extends BaseService {
	/**
	 * 获取服务器当前时间
	 */
	public String getServerTime() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.mall.other.time");
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/mobile/app");
		Response response = parseJsonData(jsonData, OrderCancelTimeInfo.class);
		OrderCancelTimeInfo orderCancelTime = (OrderCancelTimeInfo) response.obj;
		// When parsing yields no object, as judged by Utils.isNull, the caller gets an empty
		// string instead of a time, so callers must treat "" as no answer.
		if (!Utils.isNull(orderCancelTime)) {
			return orderCancelTime.data.now;
		}
		return "";
	}
}
