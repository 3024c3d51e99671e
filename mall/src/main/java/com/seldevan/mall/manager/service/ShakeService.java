/*
 * Wraps three shake lottery requests: a count, a result for a code within a city, and the times
 * for a code. Each builds its parameter object, sends it through a new ShakeAPI and stores the
 * reply in the inherited jsonData field. It then parses the reply with parseJsonData into
 * ShakeCountBean, ShakeResultBean or ShakeTimesBean.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ShakeAPI;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ShakeCountBean;
import com.seldevan.mall.manager.bean.ShakeResultBean;
import com.seldevan.mall.manager.bean.ShakeTimesBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.ShakeResultParam;
import com.seldevan.mall.manager.param.ShakeTimesParam;
import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * 摇一摇接口类
 */
public class ShakeService extends BaseService {

	public Response getShakeCount() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.lottery.yaoyao.count");
		jsonData = new ShakeAPI().getShakeCount(param);
		return parseJsonData(jsonData, ShakeCountBean.class);
	}

	public Response getShakeResult(String code, String areaId)
			throws VNullPointerException {
		ShakeResultParam param = new ShakeResultParam();
		// The areaId argument is sent as the city id of the request.
		param.setCityId(areaId);
		param.setCode(code);
		param.setMethod("zalnovex.mobile.lottery.yaoyao");
		jsonData = new ShakeAPI().getShakeResult(param);
		return parseJsonData(jsonData, ShakeResultBean.class);
	}

	public Response getShakeTimes(String code) throws VNullPointerException {
		ShakeTimesParam param = new ShakeTimesParam();
		param.setCode(code);
		param.setMethod("zalnovex.mobile.lottery.yaoyao.times.get");
		jsonData = new ShakeAPI().getShakeTimes(param);
		return parseJsonData(jsonData, ShakeTimesBean.class);
	}
}
