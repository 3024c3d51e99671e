/*
 * Provides the two dynamic-message requests as Observables built on the default API service. Each
 * method passes the method name and parameter map to the matching service call, maps the response
 * through HttpResultFunc to get the result bean, and composes the io_main transformer from
 * RxSchedulers. The presenter subscribes to the returned Observable and decides what to do with
 * its result or error.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;

import java.util.Map;

import rx.Observable;

public class DynamicModel implements DynamicContract.Model {
    @Override
    public Observable<DynamicStatusBean> getStatus(String method,Map<String, String> queryMap) {
        return Api.getDefaultService()
                    .getStatus(method,queryMap)
                    .map(new HttpResultFunc<DynamicStatusBean>())
                    .compose(RxSchedulers.<DynamicStatusBean>io_main());
    }
    @Override
    public Observable<DynamicBean> getDynamicData(String method, Map<String, String> queryMap) {
        return Api.getDefaultService()
                    .getDynamicData(method,queryMap)
                    .map(new HttpResultFunc<DynamicBean>())
                    .compose(RxSchedulers.<DynamicBean>io_main());
    }
}
