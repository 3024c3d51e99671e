/*
 * Builds the two Observables for NewAddressLocContract from the default API service. Each chain
 * takes the service response, maps it to the bare payload type and applies the io_main scheduler
 * transformer, so the presenter only sees the payload.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.address.BizDispatchEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class NewAddressLocModel implements NewAddressLocContract.Model {
    public NewAddressLocModel(){}
    @Override
    public Observable<Boolean> judgeDispatch(String method, Map<String, String> params) {
        // The map step with HttpResultFunc turns the service's response into a plain Boolean
        // before io_main is composed on, so the subscriber receives a Boolean rather than the
        // service's response type.
        return Api.getDefaultService()
                .judgeDispatch(method, params)
                .map(new HttpResultFunc<Boolean>())
                .compose(RxSchedulers.<Boolean>io_main());
    }

    @Override
    public Observable<BizDispatchEntity> getBizdispatch(String method, Map<String, String> params) {
        // Same chain as judgeDispatch, but the service call is getBizDispatchList and the payload
        // type is BizDispatchEntity.
        return Api.getDefaultService()
                .getBizDispatchList(method, params)
                .map(new HttpResultFunc<BizDispatchEntity>())
                .compose(RxSchedulers.<BizDispatchEntity>io_main());
    }
}
