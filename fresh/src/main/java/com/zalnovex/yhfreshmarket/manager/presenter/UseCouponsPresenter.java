/*
 * Builds the requests that apply or cancel a coupon at checkout. Both send shopId, source and
 * buyType, applying also sends the coupon code and couponType, and both parse the reply as
 * SettleAccountsBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * 使用优惠券
 */
public class UseCouponsPresenter {

    public static NetTask getUseCouponsNetTask(String code, String shopId,
                                               String buyType, String couponType, String source) {
        JsonObject js = new JsonObject();
        js.addProperty("code", code);
        // Concatenating with "" turns shopId into a string even when it is null, so a null shopId
        // is sent as the text "null" instead of being dropped.
        js.addProperty("shopId", shopId + "");
        js.addProperty("couponType", couponType);
        js.addProperty("source", source);
        js.addProperty("buyType", buyType);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params,
                "zalnovex.mobile.global.trade.coupon.use",
                SettleAccountsBean.class);
    }
    public static NetTask getNotUseCouponsNetTask(String shopId,
                                                  String buyType, String source) {
        JsonObject js = new JsonObject();
        // Same conversion as in the apply request, so cancelling and applying send shopId in the
        // same form.
        js.addProperty("shopId", shopId + "");
        js.addProperty("source", source);
        js.addProperty("buyType", buyType);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params,
                "zalnovex.mobile.global.trade.coupon.cancel",
                SettleAccountsBean.class);
    }
}
