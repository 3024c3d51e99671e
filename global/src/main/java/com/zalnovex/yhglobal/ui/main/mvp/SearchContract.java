/*
 * Declares the search screen's MVP pieces. The Model returns RxJava Observables for completions of
 * the typed text and for the hot keywords. The View gets one success callback for each. The
 * abstract Presenter mirrors both requests through BasePresenter's type arguments.
 */
package com.zalnovex.yhglobal.ui.main.mvp;

import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;
import com.zalnovex.yhglobal.bean.main.HotSearchKeywordEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/** Contract of the search screen: completions of the typed words and the hot keywords. */
public interface SearchContract {
    interface Model extends BaseModel {
        /**
         * Takes a service method name and a parameter map, the same shape as the Presenter
         * methods.
         */
        Observable<SearchAutoCompleteEntity> getAutoComplete(String method, Map<String, String> params);
        Observable<HotSearchKeywordEntity> getHotSearchKeyword(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        void getAutoCompleteSuccess(SearchAutoCompleteEntity entity);
        void getHotSearchKeywordSuccess(HotSearchKeywordEntity entity);
    }

    /**
     * Its type arguments fix the types of mView and mModel in BasePresenter.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getAutoComplete(String method, Map<String, String> params);
        public abstract void getHotSearchKeyword(String method, Map<String, String> params);
    }
}
