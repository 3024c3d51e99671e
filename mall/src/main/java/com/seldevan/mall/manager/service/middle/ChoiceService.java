/*
 * Fetches a fixed first page of choice items and parses it into ChoiceBean.
 */
package com.seldevan.mall.manager.service.middle;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.ChoiceBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.ChoiceParam;
import com.seldevan.mall.manager.service.BaseService;

/**
 * 大街精选接口
 * 
 * 
 */
public class ChoiceService extends BaseService {

	/**
	 * 获取大街精选
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getAChoice() throws VNullPointerException {
		ChoiceParam param = new ChoiceParam();
		// Always the first page with six entries; the method takes no paging arguments.
		param.setPage(1);
		param.setPageSize(6);
		param.setMethod("zalnovex.mobile.choice.get");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, ChoiceBean.class);
	}
}
