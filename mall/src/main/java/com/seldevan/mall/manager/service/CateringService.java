/*
 * Fetches paged catering store lists and single store details through ApiUtils.reqGet.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.CinemaParam;
import com.seldevan.mall.manager.param.middle.ChoiceParam;

public class CateringService extends BaseService {
	/**
	 * 餐饮门店列表
	 */
	public Response getCateringlist(String areaId,int page,int pageSize) throws VNullPointerException {
		ChoiceParam param = new ChoiceParam();
		param.setPage(page);
		param.setAreaId(areaId);
		param.setPageSize(pageSize);
		param.setMethod("zalnovex.mobile.catering.list.get");
		// List replies are parsed into CinemaResult, the same result type the cinema list uses.
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, CinemaResult.class);
	}	
	
	
	/**
	 * 餐饮门店详情
	 */
	public Response getCinemaDetail(int storeId) {
		CinemaParam p = new CinemaParam();
		p.setStoreId(storeId);
		p.setMethod("zalnovex.mobile.catering.detail");
		jsonData = ApiUtils.reqGet(p);
		// Detail parsing reuses CinemaService.cinemaDetailToJson, so the result is a
		// CinemaDetailResult and any change to that parser changes catering details too. Unlike
		// the list call, this method declares no checked exception.
		return CinemaService.cinemaDetailToJson(jsonData);
	}
}
