/*
 * Implements the start screen Model. Each request passes the method name and parameters to the
 * default API service, maps the response through HttpResultFunc to the entity, and composes
 * RxSchedulers.io_main before handing the Observable to the presenter.
 */
package com.zalnovex.yhglobal.ui.main.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.loading.PatchEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.main.mvp.LoadingContract;

import java.util.Map;

import rx.Observable;

/** The service calls of the start screen: system parameters and the start ad, the business area near the location, and the hot-fix patch. */
public class LoadingModel implements LoadingContract.Model {
    @Override
    public Observable<SystemParamsEntity> getSystemParams(String method, Map<String, String> params) {
        // The chain order matters: the mapping is applied first, then io_main is composed.
        return Api.getDefaultService().getSystemParams(method, params)
                .map(new HttpResultFunc<SystemParamsEntity>())
                .compose(RxSchedulers.<SystemParamsEntity>io_main());
    }

    @Override
    public Observable<BizareaEntity> getBizareaList(String method, Map<String, String> params) {
        return Api.getDefaultService().getBizareaList(method, params)
                .map(new HttpResultFunc<BizareaEntity>())
                .compose(RxSchedulers.<BizareaEntity>io_main());
    }

    @Override
    public Observable<BizareaEntity> getBizareaTUIJIAN(String method, Map<String, String> params) {
        // Calls the same service method as getBizareaList, so the two results differ only through
        // the method name and parameters the caller supplies.
        return Api.getDefaultService().getBizareaList(method, params)
                .map(new HttpResultFunc<BizareaEntity>())
                .compose(RxSchedulers.<BizareaEntity>io_main());
    }

    @Override
    public Observable<PatchEntity> getPatchInfo(String method, Map<String, String> params) {
        // The view's patch error callback is the only error callback in this contract.
        return Api.getDefaultService().getPatchInfo(method, params)
                .map(new HttpResultFunc<PatchEntity>())
                .compose(RxSchedulers.<PatchEntity>io_main());
    }
}
