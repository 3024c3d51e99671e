/*
 * Declares the start screen's MVP pieces. The Model returns RxJava Observables for system
 * parameters, two business-area lookups and the patch information. The View has one success
 * callback for each, and the patch lookup also has an error callback. The abstract Presenter
 * mirrors the four Model requests and is bound to both types through BasePresenter.
 */
package com.zalnovex.yhglobal.ui.main.mvp;

import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.loading.PatchEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/** Contract of the start screen: system parameters and the start ad, the business area near the location, and the hot-fix patch. */
public interface LoadingContract {
    interface Model extends BaseModel {
        Observable<SystemParamsEntity> getSystemParams(String method, Map<String, String> params);
        /**
         * Each request takes a service method name and a parameter map, which the Presenter
         * methods pass in the same form.
         */
        Observable<BizareaEntity> getBizareaList(String method, Map<String, String> params);
        /**
         * Returns the same BizareaEntity type as getBizareaList.
         */
        Observable<BizareaEntity> getBizareaTUIJIAN(String method, Map<String, String> params);
        Observable<PatchEntity> getPatchInfo(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        void getSystemParamsSuccess(SystemParamsEntity entity);
        void getBizareaListSuccess(BizareaEntity entity);
        void getBizareaTUIJIANSuccess(BizareaEntity entity);
        void getPatchInfoSucess(PatchEntity entity);
        /**
         * Receives the failure message as a plain string; it is the only error callback in this
         * contract.
         */
        void getPatchInfoError(String msg);
    }

    /**
     * Its type arguments fix the types of mView and mModel in BasePresenter.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getSystemParams(String method, Map<String, String> params);
        public abstract void getBizareaList(String method, Map<String, String> params);
        public abstract void getBizareaTUIJIAN(String method, Map<String, String> params);
        public abstract void getPatchInfo(String method, Map<String, String> params);
    }
}
