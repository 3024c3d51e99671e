/*
 * Builds the trade pay post task for the given orders and payment method. The caller passes the
 * response class, so the caller decides how the reply is parsed.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 获取到paykkey
 */

public class GetPaykeyPresenter<T> {

    public static<T> NetTask getPaykeyNetTask(String orderIds,String payment,Class<T> clasz) {
        JsonObject js = new JsonObject();
        // orderIds goes out as the single string given, and payment is sent under the key
        // paymentMethod.
        js.addProperty("orderIds", orderIds);
        js.addProperty("paymentMethod", payment);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                params, "zalnovex.mobile.global.trade.pay", clasz);
    }
}
