/*
 * Supplies the coupon screen's requests: getCoupon calls the getSettlementCoupon service method,
 * while useCoupon reuses getSettlementData, so it differs from a plain settlement fetch only by
 * the action name and params passed in. Both map through HttpResultFunc and compose
 * RxSchedulers.io_main().
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class UseCouponModel implements UseCouponContract.Model{


    @Override
    public Observable<SettlementEntity> useCoupon(String actionName, Map<String, String> params) {
        return Api.getDefaultService()
                .getSettlementData(actionName, params)
                .map(new HttpResultFunc<SettlementEntity>())
                .compose(RxSchedulers.<SettlementEntity>io_main());
    }

    @Override
    public Observable<CouponBean> getCoupon(String actionName, Map<String, String> params) {
        return Api.getDefaultService()
                .getSettlementCoupon(actionName, params)
                .map(new HttpResultFunc<CouponBean>())
                .compose(RxSchedulers.<CouponBean>io_main());
    }
}
