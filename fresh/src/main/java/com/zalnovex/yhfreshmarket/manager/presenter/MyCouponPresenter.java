/*
 * Builds the task that pages through the member's coupons filtered by status, serialising the
 * three int arguments into a flat JSON body.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class MyCouponPresenter {

    public static NetTask getMyCouponsNetTask(int status, int pageSize, int pageNumber){
        // Argument order is status, pageSize, pageNumber, so (1, 10, 2) becomes
        // {"couponStatus":1,"pageSize":10,"pageNumber":2}. The task also gets setNetMethod(0).
        JsonObject js = new JsonObject();
        js.addProperty("couponStatus", status);
        js.addProperty("pageSize", pageSize);
        js.addProperty("pageNumber", pageNumber);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.trade.member.coupon.get", MyCouponBean.class).setNetMethod(0);
    }
}
