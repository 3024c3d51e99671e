/*
 * Builds the two Observables for the area-selection screen from the default API service. Each
 * chain maps the response to its payload with HttpResultFunc and then applies io_main. The class
 * has no fields and only the implicit constructor.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SelectBizareaModel implements SelectBizareaContract.Model {

    @Override
    public Observable<List<UserAddressEntity.UserAddressDataEntity>> getUserAddressList(String method, Map<String, String> params) {
        // The HttpResultFunc type argument must match the declared return type, List of
        // UserAddressDataEntity, for the map step to yield it.
        return Api.getDefaultService()
                .getUserAddressList(method, params)
                .map(new HttpResultFunc<List<UserAddressEntity.UserAddressDataEntity>>())
                .compose(RxSchedulers.<List<UserAddressEntity.UserAddressDataEntity>>io_main());
    }

    @Override
    public Observable<BizareaEntity> getBizareaList(String method, Map<String, String> params) {
        // Same pattern with BizareaEntity as the payload; the request goes to getBizareaList on
        // the service.
        return Api.getDefaultService()
                .getBizareaList(method, params)
                .map(new HttpResultFunc<BizareaEntity>())
                .compose(RxSchedulers.<BizareaEntity >io_main());
    }
}
