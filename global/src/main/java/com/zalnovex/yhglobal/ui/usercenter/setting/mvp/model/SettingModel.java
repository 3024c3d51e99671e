/*
 * Builds both settings requests on the default API service. Each result Observable goes through
 * RxSchedulers.io_main before it is returned.
 */
package com.zalnovex.yhglobal.ui.usercenter.setting.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.DynamicSwitchBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.setting.mvp.SettingContract;

import java.util.Map;

import rx.Observable;

public class SettingModel implements SettingContract.Model {

    @Override
    public Observable<DynamicSwitchBean> getSwitch(String method, Map<String, String> map) {
        // The service result is mapped through HttpResultFunc before scheduling, so subscribers
        // get a DynamicSwitchBean.
        return Api.getDefaultService()
            .getSwitch(method,map)
            .map(new HttpResultFunc<DynamicSwitchBean>())
            .compose(RxSchedulers.<DynamicSwitchBean>io_main());
    }

    @Override
    public Observable<BaseSimpleRepEntity> loginOut(String method, Map<String, String> map) {
        // There is no HttpResultFunc step here: the BaseSimpleRepEntity arrives as returned, and
        // the presenter checks its code itself.
        return Api.getDefaultService()
                .logout(method, map)
                .compose(RxSchedulers.<BaseSimpleRepEntity>io_main());
    }
}
