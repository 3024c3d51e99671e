/*
 * Builds one post task that fetches coupons for a shop, a buy type and a source, read back as
 * GetCouponBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 获取优惠券Presenter
 */
public class GetCouponsPresenter {

    public static NetTask getCouponsNetTask(String shopId, String buyType, String source) {
        JsonObject js = new JsonObject();
        // All three values are sent as the strings given. Here the caller chooses source, rather
        // than the fixed "android" the cart tasks send.
        js.addProperty("shopId", shopId);
        js.addProperty("source", source);
        js.addProperty("buyType", buyType);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                params, "zalnovex.mobile.global.trade.coupon.get", GetCouponBean.class);
    }

}
