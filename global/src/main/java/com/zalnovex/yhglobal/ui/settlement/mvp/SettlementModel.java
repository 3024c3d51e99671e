/*
 * Builds the request chains for the settlement screen from Api.getDefaultService(), composed with
 * RxSchedulers.io_main(). getSettlement and getDispatchTime map their responses through
 * HttpResultFunc; commitOrder does not, so the raw OrderCommitResultEntity, with its code and msg,
 * reaches the presenter.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SettlementModel implements SettlementContract.Model {

    @Override
    public Observable<SettlementEntity> getSettlement(String actionName, Map<String, String> params) {
        // UseCouponModel.useCoupon calls this same getSettlementData service method.
        return Api.getDefaultService()
                .getSettlementData(actionName, params)
                .map(new HttpResultFunc<SettlementEntity>())
                .compose(RxSchedulers.<SettlementEntity>io_main());
    }

    @Override
    public Observable<OrderCommitResultEntity> commitOrder(String actionName, Map<String, String> params) {
        // No HttpResultFunc step here, because SettlementPresenter reads entity.code itself to
        // tell success from failure.
        return Api.getDefaultService()
                .commitOrder(actionName, params)
                .compose(RxSchedulers.<OrderCommitResultEntity>io_main());
    }

    @Override
    public Observable<List<DispatchTimeEntity>> getDispatchTime(String actionName, Map<String, String> params) {
        return Api.getDefaultService()
                .getDispatchTime(actionName, params)
                .map(new HttpResultFunc<List<DispatchTimeEntity>>())
                .compose(RxSchedulers.<List<DispatchTimeEntity>>io_main());
    }
}
