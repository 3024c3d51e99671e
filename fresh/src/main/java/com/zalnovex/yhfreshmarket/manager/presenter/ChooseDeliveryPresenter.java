/*
 * Builds the post task that checks a chosen delivery option for a shop and buy type, reading the
 * reply as SettleAccountsBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 选择配送方式
 */

public class ChooseDeliveryPresenter {

    public static NetTask getChooseDeliveryNetTask(String transportConfigId, String deliveryId, String shopId,String buyType) {
        JsonObject js = new JsonObject();
        // An empty transportConfigId leaves out both selfId and transportConfigId; otherwise the
        // same number fills both, so "12" adds selfId 12 and transportConfigId 12. A null value
        // passes this test, and Integer.valueOf then throws NumberFormatException.
        if (!"".equals(transportConfigId)) {
            js.addProperty("selfId", Integer.valueOf(transportConfigId));
            js.addProperty("transportConfigId", Integer.valueOf(transportConfigId));
        }
        // deliveryId and shopId must be decimal integer strings, or Integer.valueOf throws
        // NumberFormatException before any task is built.
        js.addProperty("deliveryId", Integer.valueOf(deliveryId));
        js.addProperty("shopId", Integer.valueOf(shopId));
        js.addProperty("buyType", buyType);
        js.addProperty("source", "android");
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.trade.distribution.check", SettleAccountsBean.class);
    }

}
