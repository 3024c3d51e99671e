/*
 * Fetches promotion activities: a paged list for an area, and the detail of one activity. Each
 * call fills a request parameter with a method name, sends it through ApiUtils.reqGet and parses
 * the reply into PromontionData or PromontionDetailData. The raw reply is kept in the inherited
 * jsonData field, so each call replaces whatever the previous call on this instance left there.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.promotion.PromontionData;
import com.seldevan.mall.manager.bean.promotion.PromontionDetailData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.ChoiceParam;
import com.seldevan.mall.manager.param.middle.PromotionParam;

public class PromotionService extends BaseService {
	public PromotionService() {
		super();
	}
	public Response getPromotionlist(String areaId, int page,int pageSize) throws VNullPointerException {
		ChoiceParam param = new ChoiceParam();
		param.setPage(page);
		param.setAreaId(areaId);
		param.setPageSize(pageSize);
		param.setMethod("zalnovex.mobile.hotspot.activity.list.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData,PromontionData.class);
	}
	
	public Response getPromotionDetail(int activityId) throws VNullPointerException{
		PromotionParam param = new PromotionParam();
		param.setActivityId(activityId+"");
		param.setMethod("zalnovex.mobile.hotspot.activity.detail");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData,PromontionDetailData.class);
	}
	
}
