/*
 * Produces the address-submit Observable for NewAddressContract by calling the default API
 * service, unwrapping the response to a single UserAddressDataEntity and applying the io_main
 * scheduler transformer.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class NewAddressModel implements NewAddressContract.Model {
    public NewAddressModel(){}
    @Override
    public Observable<UserAddressEntity.UserAddressDataEntity> newUserAddress(String method, Map<String, String> params) {
        // The service endpoint is changeUserAddress; which operation runs is chosen by the method
        // string passed in.
        return Api.getDefaultService()
                .changeUserAddress(method, params)
                .map(new HttpResultFunc<UserAddressEntity.UserAddressDataEntity>())
                .compose(RxSchedulers.<UserAddressEntity.UserAddressDataEntity>io_main());
    }
}
