/*
 * Creates an order for goods in a store and reports the online payment result for an order serial.
 * Both calls go to the /auth URL through ApiUtils.doGet, and the raw reply is kept in the
 * inherited jsonData field and logged.
 */
package com.seldevan.mall.manager.service.openshop;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.OrderCommit;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.openshop.OrderOpenShopParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.utils.MyLog;

public class OrderOpenShopService extends BaseService {

	/**
	 * 提交订单
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response addOrder(String storesid, String goodsid, String payType, String num, String receiverName, String receiverPhone, String userCouponId) throws VNullPointerException {
		// All values, including the count and payment type, are passed as given strings, and the
		// reply is parsed into OrderCommit.
		OrderOpenShopParam param = new OrderOpenShopParam();
		param.storesid = storesid;
		param.goodsid = goodsid;
		param.payType = payType;
		param.num = num;
		param.receiverName = receiverName;
		param.receiverPhone = receiverPhone;
		param.userCouponId = userCouponId;

		param.setMethod("zalnovex.mobile.local.commodity.order.add");
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app/auth");
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, OrderCommit.class);
	}

	/**
	 * This overloads Object.notify through its two String parameters. It returns the raw reply
	 * string unparsed as Object, so callers must parse or check it themselves.
	 */
	public Object notify(String orderSerial, String result) {
		OrderOpenShopParam param = new OrderOpenShopParam();
		param.orderSerial = orderSerial;
		param.result = result;
		param.setMethod("zalnovex.mobile.merchant.online.pay.res");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app/auth");
		MyLog.debug(getClass(), jsonData);
		return jsonData;
	}

}
