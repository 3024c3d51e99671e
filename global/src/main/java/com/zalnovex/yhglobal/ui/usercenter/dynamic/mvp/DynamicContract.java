/*
 * Defines how the dynamic-message screens fit together: the view receives results or error text,
 * the model exposes each request as an Observable, and the presenter, bound to one view and one
 * model, subscribes to the model and forwards what arrives. Every request takes an API method name
 * plus a parameter map.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface DynamicContract {
    interface View extends BaseView {
        void getDynamicDataSuccess(DynamicBean bean);

        void getStatusSuccess(DynamicStatusBean entity);
    }

    interface Model extends BaseModel {
        public Observable<DynamicBean> getDynamicData(String method,Map<String, String> queryMap);
        public Observable<DynamicStatusBean> getStatus(String method, Map<String, String> queryMap);
    }
    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getDynamicData(String method, Map<String, String> queryMap);
        public abstract void getStatus(String method, Map<String, String> queryMap);
    }
}
