/*
 * Builds requests for water, electricity and TV bill payment and phone top-up, and turns each
 * reply into a bean. Each method fills a parameter object, sets its method name, sends it with
 * ApiUtils.doGet to one shared auth endpoint, and passes the raw text to parseJsonData with the
 * bean class it expects. The raw reply is also stored in the inherited jsonData field, which every
 * call overwrites. queryDebt and topUp choose their method name from the TYPE_* constants, while
 * the index and phone calls each use one fixed name. No method needs another to have run first.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.LifePayDebtInfo;
import com.seldevan.mall.manager.bean.LifePayInfo;
import com.seldevan.mall.manager.bean.LifePayPhoneIndexInfo;
import com.seldevan.mall.manager.bean.PhoneNumberBelongInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.LifePayPhoneNumberParam;
import com.seldevan.mall.manager.param.LifePayQueryDebtParam;
import com.seldevan.mall.manager.param.LifePayTopUpParam;
import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * 生活缴费
 */
public class LifePayService extends BaseService {
	/**
	 * These values are passed as the type argument of queryDebt and topUp to pick the service; an
	 * int outside 0 to 2 matches no case and keeps the water default.
	 */
	public static final int TYPE_WATER = 0;
	public static final int TYPE_ELECTRICITY = 1;
	public static final int TYPE_TV = 2;
	/**
	 * 获取水费缴费首页信息
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getWaterIndex() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.method = "zalnovex.mobile.livepay.water.index";
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, LifePayInfo.class);
	}
	/**
	 * 生活缴费查询欠费
	 * @param userNumber 用户号
	 * @param provinceId  省份ID
	 * @param cityId  市区ID
	 * @param type TYPE_WATER、TYPE_ELECTRICITY或TYPE_TV
	 * @return
	 * @throws VNullPointerException
	 */
	public Response queryDebt(String userNumber, String provinceId, String cityId, int type) throws VNullPointerException {
		LifePayQueryDebtParam param = new LifePayQueryDebtParam();
		// The water name is set before the switch, so an unknown type still sends a water query;
		// for example, type 5 matches no case and the water debt is queried.
		String method = "zalnovex.mobile.livepay.water.searchamount";
		switch(type){
		case TYPE_WATER:
			method = "zalnovex.mobile.livepay.water.searchamount";
			break;
		case TYPE_ELECTRICITY:
			method = "zalnovex.mobile.livepay.electricity.searchamount";
			break;
		case TYPE_TV:
			method = "zalnovex.mobile.livepay.tv.searchamount";
			break;
		}
		// The province and city IDs and the user number go into the request as given, with no
		// check for null or empty values here.
		param.setMethod(method);
		param.setUserNumber(userNumber);
		param.setProvinceID(provinceId);
		param.setCityID(cityId);
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		// The reply is parsed into LifePayDebtInfo, while the index calls use LifePayInfo.
		return parseJsonData(jsonData, LifePayDebtInfo.class);
	}
	/**
	 * 生活缴费充值
	 * @param param
	 * @param type TYPE_WATER、TYPE_ELECTRICITY或TYPE_TV
	 * @return
	 * @throws VNullPointerException
	 */
	public Response topUp(LifePayTopUpParam param, int type) throws VNullPointerException {
		// As in queryDebt, water is the default, so an unmatched type sends a water recharge.
		String method = "zalnovex.mobile.livepay.water.recharge";
		switch(type){
		case TYPE_WATER:
			method = "zalnovex.mobile.livepay.water.recharge";
			break;
		case TYPE_ELECTRICITY:
			method = "zalnovex.mobile.livepay.electricity.recharge";
			break;
		case TYPE_TV:
			method = "zalnovex.mobile.livepay.tv.recharge";
			break;
		}
		// This mutates the caller's param and replaces any method name already on it; every other
		// field the caller set is sent unchanged.
		param.setMethod(method);
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		// The reply is parsed only as BaseResult, so callers get the outcome of the recharge and
		// no bill-specific data.
		return parseJsonData(jsonData, BaseResult.class);
	}
	
	/**
	 * 获取电费缴费首页信息
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getElectricityIndex() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.method = "zalnovex.mobile.livepay.electricity.index";
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, LifePayInfo.class);
	}
	
	/**
	 * 获取电视缴费首页信息
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getTvIndex() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.method = "zalnovex.mobile.livepay.tv.index";
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, LifePayInfo.class);
	}
	
	/**
	 * 验证手机号所属归属地
	 * @param phoneNumber
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getNumberBelong(String phoneNumber) throws VNullPointerException {
		// A new parameter object is built here, unlike phoneRecharge, which fills in the one the
		// caller passes.
		LifePayPhoneNumberParam phoneParam = new LifePayPhoneNumberParam();
		phoneParam.setPhoneNumber(phoneNumber);
		phoneParam.setMethod("zalnovex.mobile.livepay.phone.numberbelong");
		jsonData = ApiUtils.doGet(phoneParam, "https://api.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, PhoneNumberBelongInfo.class);
	}
	/**
	 * 获取快充首页信息
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getPhoneIndex() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.method = "zalnovex.mobile.livepay.phone.index";
		jsonData = ApiUtils.doGet(param, "https://api.mall.example/mall-mi/app/auth");
		// The phone index is parsed into LifePayPhoneIndexInfo rather than the LifePayInfo used by
		// the three bill index calls.
		return parseJsonData(jsonData, LifePayPhoneIndexInfo.class);
	}
	
	/**
	 * 快充缴费充值
	 * @param phoneParam
	 * @param jsPwd 作为金额类型传给setMoneyType
	 * @return
	 * @throws VNullPointerException
	 */
	public Response phoneRecharge(LifePayPhoneNumberParam phoneParam, String jsPwd) throws VNullPointerException {
		// Both setters change the caller's phoneParam, so reusing that object later still carries
		// this money type and method name.
		phoneParam.setMoneyType(jsPwd);
		phoneParam.setMethod("zalnovex.mobile.livepay.phone.recharge");
		jsonData = ApiUtils.doGet(phoneParam, "https://api.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, BaseResult.class);
	}
}
