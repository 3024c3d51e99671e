/*
 * Forwards each payment call to Api.getDefaultService() with the action name and params unchanged,
 * maps the response through HttpResultFunc and composes RxSchedulers.io_main() onto it. No state
 * is held; each method only builds the chain for PayPresenter to subscribe to.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class PayModel implements PayContract.Model {

    @Override
    public Observable<PayInfoEntity> loadPayInfo(String actionName, Map<String, String> params) {
        return Api.getDefaultService()
                .loadPayInfo(actionName, params)
                .map(new HttpResultFunc<PayInfoEntity>())
                .compose(RxSchedulers.<PayInfoEntity>io_main());
    }

    @Override
    public Observable<PayResultEntity> pay(String actionName, Map<String, String> params) {
        return Api.getDefaultService()
                .pay(actionName,params)
                .map(new HttpResultFunc<PayResultEntity>())
                .compose(RxSchedulers.<PayResultEntity>io_main());
    }

    @Override
    public Observable<PayResponseEntity> getResult(String actionName, Map<String, String> params) {
        // getResult is served by the service's getPayResult method.
        return Api.getDefaultService()
                .getPayResult(actionName,params)
                .map(new HttpResultFunc<PayResponseEntity>())
                .compose(RxSchedulers.<PayResponseEntity>io_main());
    }

    @Override
    public Observable<RedPacketBean> getPaiedPacket(String actionName, Map<String, String> params) {
        // getPaiedPacket is served by the service method named RedPacketBean.
        return Api.getDefaultService()
                .RedPacketBean(actionName, params)
                .map(new HttpResultFunc<RedPacketBean>())
                .compose(RxSchedulers.<RedPacketBean>io_main());
    }
}
