/*
 * Declares the home tab's MVP pieces. The Model returns RxJava Observables for the red packet and
 * the system parameters. The View receives each successful result. The abstract Presenter binds
 * both through BasePresenter's type arguments.
 */
package com.zalnovex.yhglobal.ui.main.mvp;

import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.main.NewMemberRedPacketEntity;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/** Contract of the home tab: system parameters (the page's address) and the new-member red packet. */
public interface HomepageContract {
    interface Model extends BaseModel {
        /**
         * Every request takes a service method name and a map of string parameters, the same shape
         * the Presenter methods accept.
         */
        Observable<NewMemberRedPacketEntity> getRedPacketInfo(String method, Map<String, String> params);
        Observable<SystemParamsEntity> getSystemParams(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        void getRedPacketInfoSuccess(NewMemberRedPacketEntity entity);
        void getSystemParamsSuccess(SystemParamsEntity entity);
        /**
         * Receives a BaseSimpleRepEntity rather than one of the entities above.
         */
        void getHomepageDataSuccess(BaseSimpleRepEntity simpleRepEntity);
    }

    /**
     * Its type arguments fix the types of mView and mModel in BasePresenter.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getRedPacketInfo(String method, Map<String, String> params);
        public abstract void getSystemParams(String method, Map<String, String> params);
    }
}
