/*
 * Fetches ads for a numbered zone, parsed into AdvertBean, and reports an ad message for an advert
 * id. Requests are sent without auth for reading and with auth for the message call.
 */
package com.seldevan.mall.manager.service.middle;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.AdvertBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.AdvertParam;
import com.seldevan.mall.manager.service.BaseService;

/**
 * 广告接口
 * 
 */
public class AdvertService extends BaseService {

	/**
	 * 获取指定广告位广告
	 * 
	 * @param zoneid
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getAdverts(int zoneid) throws VNullPointerException {
		AdvertParam param = new AdvertParam();
		// The int zone id is sent as text by concatenation, so 12 becomes "12".
		param.setZoneId("" + zoneid);
		param.setMethod("zalnovex.mobile.advert.get");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, AdvertBean.class);
	}

	/**
	 * 发送广告信息
	 * 
	 * @param advertId
	 * @return
	 */
	public Response sendsAdvertMessage(String advertId) {
		AdvertParam param = new AdvertParam();
		param.advertId = advertId;
		param.setMethod("zalnovex.mobile.advert.message");

		jsonData = ApiUtils.reqGetAuth(param);
		// Only the validation result is returned, and no body is parsed. This method also declares
		// no VNullPointerException.
		return validateMiddleMessage(jsonData);
	}
}
