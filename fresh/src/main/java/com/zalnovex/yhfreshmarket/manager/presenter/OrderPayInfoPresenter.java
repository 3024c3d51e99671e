/*
 * Builds the tasks a payment screen needs: payment info for given orders, the payment
 * announcement, and the available payment methods. The first two build their JSON body here from
 * typed arguments. The third forwards a ready params string. All three post to the API_USER_LOGIN
 * address.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class OrderPayInfoPresenter {

    /**
     * 获取订单支付信息
     * @param orderIds
     * @param paymentMethod
     * @return
     */
    public static NetTask getOrderPayInfoNetTask(String orderIds, Long paymentMethod) {
        JsonObject js = new JsonObject();
        // orderIds is sent as one string exactly as given, and paymentMethod as a number. For
        // example, ("101,102", 3L) gives {"orderIds":"101,102","paymentMethod":3}.
        js.addProperty("orderIds", orderIds);
        js.addProperty("paymentMethod", paymentMethod);
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, js.toString(), "zalnovex.mobile.global.trade.pay.info.get", OrderPayInfoBean.class);
    }

    /**
     * 获取支付公告
     * @param params
     * @return
     */
    public static NetTask getPayAnnouncementNetTask(String params) {
        JsonObject js = new JsonObject();
        // The params argument becomes the "city" field and type is fixed at 2, so "Shanghai" gives
        // {"city":"Shanghai","type":2}.
        js.addProperty("city", params);
        js.addProperty("type", 2);
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, js.toString(), "zalnovex.mobile.global.announcement.getByType", PayAnnouncementBean.class);
    }

    /**
     * 获取支付方式
     * @param params
     * @return
     */
    public static NetTask getOrderPayMethodNetTask(String params){
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.pay.method.get", PaymentsBean.class);
    }
}
