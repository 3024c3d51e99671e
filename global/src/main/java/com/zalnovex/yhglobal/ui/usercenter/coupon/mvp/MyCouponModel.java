/*
 * Builds the coupon request Observable: the default API service makes the call, HttpResultFunc
 * maps each result to a MyCouponBean, and the RxSchedulers.io_main transformer is applied before
 * the presenter subscribes.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class MyCouponModel implements MyCouponContract.Model {

    @Override
    public Observable<MyCouponBean> getMyCoupons(String method, Map<String, String> paramJson) {
        return Api.getDefaultService().getMyCoupons(method, paramJson)
                .map(new HttpResultFunc<MyCouponBean>())
                .compose(RxSchedulers.<MyCouponBean>io_main());
    }



}
