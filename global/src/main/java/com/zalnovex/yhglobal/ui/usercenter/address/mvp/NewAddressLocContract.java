/*
 * Declares the model, view and presenter for two independent address-location requests: a yes/no
 * dispatch check and a BizDispatchEntity lookup. Each presenter method subscribes to its matching
 * model Observable and calls its own success method on the view.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.BizDispatchEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface NewAddressLocContract {
    interface Model extends BaseModel {
        /**
         * Emits a single Boolean answer from the dispatch check for the given parameters.
         */
        Observable<Boolean> judgeDispatch(String method, Map<String, String> params);
        /**
         * Emits the whole BizDispatchEntity; the view receives it unchanged.
         */
        Observable<BizDispatchEntity> getBizdispatch(String method, Map<String, String> params);

    }
    interface View extends BaseView {
        void judgeDispatchSuccess(Boolean canDispatch);
        void getBizdispatchSuccess(BizDispatchEntity bizDispatchEntity);
    }
    abstract static class  Presenter extends BasePresenter<View, Model> {
        public abstract void judgeDispatch(String method, Map<String, String> params);
        public abstract void getBizdispatch(String method, Map<String, String> params);
    }
}
