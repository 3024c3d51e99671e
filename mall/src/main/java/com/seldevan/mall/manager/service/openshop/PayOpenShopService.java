/*
 * Pays for an order with the account's own balance: it sends the pay password, its cipher key, the
 * money type and the order serial to the /auth URL.
 */
package com.seldevan.mall.manager.service.openshop;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.param.openshop.PayOpenShopParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.utils.MyLog;

public class PayOpenShopService extends BaseService {

	/**
	 * 使用高币支付
	 * 
	 * @return
	 */
	public Response payGaobi(String payPwd, String cipherKey, String moneyType, String orderSerial) {
		PayOpenShopParam param = new PayOpenShopParam();
		param.payPwd = payPwd;
		// The cipher key goes with the password in the same request, as exchangeGift does.
		param.cipherKey = cipherKey;
		param.moneyType = moneyType;
		param.orderSerial = orderSerial;

		param.setMethod("zalnovex.mobile.local.commodity.gaobi.pay");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app/auth");
		MyLog.debug(getClass(), jsonData);
		// Only the validated status and message are returned; no body bean is parsed.
		return validateMessage(jsonData);
	}

}
