/*
 * Builds post tasks for the peach center: a paged center list read into CashCouponBean, a paged
 * exchange record, and an exchange of one coupon id. Each method builds its JSON body inline and
 * uses the URL for URLs.API_USER_LOGIN. They differ only in keys, method name and response class.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CashCouponBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * 提现数据Presenter
 */
public class CashCouponPresenter {
    /**
     * 获取提现数据NetTask
     *
     * @param pageIndex 页数
     * @param pageSize  每次显示数量
     */
    public static NetTask getCashCoupon(int pageIndex, int pageSize) {
        JsonObject js = new JsonObject();
        // Page values go out as JSON numbers, so getCashCoupon(1, 20) sends
        // {"pageIndex":1,"pageSize":20}.
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.peach.center", CashCouponBean.class);
    }

    /**
     * 获取兑换记录NetTask
     *
     * @param pageIndex 页数
     * @param pageSize  每次显示数量
     */
    public static NetTask getPeachRecode(int pageIndex, int pageSize) {
        JsonObject js = new JsonObject();
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // Uses the same paging body as getCashCoupon; only the method name and the PeachRecodeBean
        // response differ.
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.peach.chang.recode", PeachRecodeBean.class);
    }

    /**
     * 提交兑换
     *
     * @param couponId 优惠券id
     */
    public static NetTask cashCoupon(String couponId) {
        JsonObject js = new JsonObject();
        // The coupon id is sent as the string given, and the reply is read only as the generic
        // ResponseBean.
        js.addProperty("couponId", couponId);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.peach.chang", ResponseBean.class);
    }
}
