/*
 * Loads startup and region data: region children, startup configuration keyed by a device
 * identifier, home-page ads, device registration and a search for settled delivery shops. Most
 * calls go through ApiUtils. loadChildren and loadSettledDelivery use dedicated API classes
 * instead. The two region loaders check the reply and, when it succeeds, return the raw JSON
 * string in Response.obj instead of a parsed bean. Each call overwrites the inherited jsonData
 * field with its reply.
 */
package com.seldevan.mall.manager.service;

import android.os.Build;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.api.LoadAPI;
import com.seldevan.mall.manager.api.SettledDeliveryAPI;
import com.seldevan.mall.manager.bean.AppStartBean;
import com.seldevan.mall.manager.bean.LoadAdverResult;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.home.SettledDeliveryBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.AppSaveParam;
import com.seldevan.mall.manager.param.LoadParam;
import com.seldevan.mall.manager.param.SettledDeliveryParam;
import com.seldevan.mall.manager.param.StartParam;
import com.seldevan.mall.manager.param.base.BaseParam;

public class LoadService extends BaseService{
	public Response loadNewChildren()
	{
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.region.getChildren");
		jsonData = ApiUtils.reqGet(param);
		// validateMiddleMessage is used here and validateMessage in loadChildren. On failure, the
		// validator's Response is returned as is, with obj left as the validator set it.
		Response res = validateMiddleMessage(jsonData);
		if(res.isSuccess == true)
			res.obj = jsonData;
		return res;
	}
	public Response loadStart(String macAddress) throws VNullPointerException
	{
		StartParam param = new StartParam();
		param.setMethod("zalnovex.mobile.stratup.config");
		// The same MAC address is sent as both deviceId and identify.
		param.deviceId = macAddress;
		param.identify = macAddress;
		jsonData=ApiUtils.reqGet(param);
		return parseJsonData(jsonData,AppStartBean.class);
	}
	/**
	 * 获取首页广告
	 * @param imageWide 图片宽度
	 * @param imageHeight 图片高度
	 * @return
	 * @throws VNullPointerException
	 */
	public Object getAdvertisement(int imageWide, int imageHeight) throws VNullPointerException {
		StartParam param = new StartParam();
		param.setMethod("zalnovex.mobile.page.advertisement");
		param.imageWide = imageWide;
		param.imageHeight = imageHeight;
		jsonData = ApiUtils.reqGet(param, true);
		// Only obj is returned, so the caller loses the Response status and must check the object
		// itself.
		return parseJsonData(jsonData,LoadAdverResult.class).obj;
	}
	public void saveAppInfo(String deviceToken,String identify){
		AppSaveParam param = new AppSaveParam();
		// The version is the OS release with "Android " in front, for example "Android 9".
		param.setVersion("Android "+Build.VERSION.RELEASE);
		param.setDevice(Build.MODEL);
		param.setSystem("Android");
		param.setDevicetoken(deviceToken);
		param.setIdentify(identify);
		param.setMethod("zalnovex.mobile.app.device.save");
		// The reply is kept in jsonData but is neither parsed nor returned, so the caller cannot
		// tell whether the save worked.
		jsonData = ApiUtils.reqGet(param);
	}
	public Response loadSettledDelivery(String provine, String city, String township, String street) throws VNullPointerException{
		SettledDeliveryParam param = new SettledDeliveryParam();
		param.setProvine(provine);
		param.setCity(city);
		param.setTownship(township);
		param.setStreet(street);
		param.setMethod("zalnovex.mobile.mall.shop.settled.delivery.search");
		// The request goes through SettledDeliveryAPI, not ApiUtils, with the four address parts
		// set above.
		SettledDeliveryAPI settledDeliveryAPI = new SettledDeliveryAPI();
		jsonData = settledDeliveryAPI.loadSettledDelivery(param);
		return parseJsonData(jsonData, SettledDeliveryBean.class);
	}
	
	public Response loadChildren()
	{
		LoadParam param = new LoadParam();
		param.setMethod("zalnovex.mobile.areaComs.get");
		jsonData = new LoadAPI().loadChildren(param);
		Response res = validateMessage(jsonData);
		if(res.isSuccess == true)
			res.obj = jsonData;
		return res;
	}
}
