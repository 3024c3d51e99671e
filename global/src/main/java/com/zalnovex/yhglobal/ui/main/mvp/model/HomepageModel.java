/*
 * Implements the home tab Model. Each request calls the default API service with the given method
 * name and parameters, maps the response through HttpResultFunc to the entity type, and composes
 * RxSchedulers.io_main before returning the Observable to the presenter.
 */
package com.zalnovex.yhglobal.ui.main.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.main.NewMemberRedPacketEntity;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.main.mvp.HomepageContract;

import java.util.Map;

import rx.Observable;

/** The service calls of the home tab: system parameters (the page's address) and the new-member red packet. */
public class HomepageModel implements HomepageContract.Model {
    @Override
    public Observable<NewMemberRedPacketEntity> getRedPacketInfo(String method, Map<String, String> params) {
        // method and params go to the service unchanged; HttpResultFunc maps the service's
        // response to the entity.
        return Api.getDefaultService().getRedPacketInfo(method, params)
                .map(new HttpResultFunc<NewMemberRedPacketEntity>())
                .compose(RxSchedulers.<NewMemberRedPacketEntity>io_main());
    }

    @Override
    public Observable<SystemParamsEntity> getSystemParams(String method, Map<String, String> params) {
        // Follows the same chain as getRedPacketInfo, only with the system-parameters call.
        return Api.getDefaultService().getSystemParams(method, params)
                .map(new HttpResultFunc<SystemParamsEntity>())
                .compose(RxSchedulers.<SystemParamsEntity>io_main());
    }
}
