/*
 * Builds the four saved-address Observables from the default API service. Three chains unwrap the
 * response with HttpResultFunc before applying io_main; deleteUserAddress skips that step and
 * passes the service's BaseSimpleRepEntity through. All four finish with the io_main scheduler
 * transformer.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserAddressModel implements UserAddressContract.Model {
    @Override
    public Observable<SettlementEntity> selectUserAddress(String method, Map<String, String> params) {
        // Selecting an address calls the service's getSettlementData, so the result is a
        // SettlementEntity.
        return Api.getDefaultService()
                .getSettlementData(method, params)
                .map(new HttpResultFunc<SettlementEntity>())
                .compose(RxSchedulers.<SettlementEntity>io_main());
    }

    @Override
    public Observable<List<UserAddressEntity.UserAddressDataEntity>> getUserAddressList(String method, Map<String, String> params) {
        // Same request and mapping as SelectBizareaModel.getUserAddressList.
        return Api.getDefaultService()
                .getUserAddressList(method, params)
                .map(new HttpResultFunc<List<UserAddressEntity.UserAddressDataEntity>>())
                .compose(RxSchedulers.<List<UserAddressEntity.UserAddressDataEntity>>io_main());
    }

    @Override
    public Observable<BaseSimpleRepEntity> deleteUserAddress(String method, Map<String, String> params) {
        // Unlike the other three, there is no HttpResultFunc map step here, so the service's
        // BaseSimpleRepEntity response reaches the subscriber as it is, and whatever
        // HttpResultFunc does to the other responses is not applied to it.
        return Api.getDefaultService()
                .deleteUserAddress(method, params)
                .compose(RxSchedulers.<BaseSimpleRepEntity>io_main());
    }

    @Override
    public Observable<Boolean> judgeDispatch(String method, Map<String, String> params) {
        // Same chain as NewAddressLocModel.judgeDispatch: the response is mapped to a Boolean,
        // then io_main is applied.
        return Api.getDefaultService()
                .judgeDispatch(method, params)
                .map(new HttpResultFunc<Boolean>())
                .compose(RxSchedulers.<Boolean>io_main());
    }
}
