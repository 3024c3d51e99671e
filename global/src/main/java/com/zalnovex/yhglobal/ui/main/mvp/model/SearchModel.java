/*
 * Implements the search screen Model by calling the default API service with the given method name
 * and parameters and composing RxSchedulers.io_main onto the result. Unlike the home and
 * start-screen models, it does not map responses through HttpResultFunc.
 */
package com.zalnovex.yhglobal.ui.main.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;
import com.zalnovex.yhglobal.bean.main.HotSearchKeywordEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.main.mvp.SearchContract;

import java.util.Map;

import rx.Observable;

/** The service calls of the search screen: completions of the typed words and the hot keywords. */
public class SearchModel implements SearchContract.Model {
    @Override
    public Observable<SearchAutoCompleteEntity> getAutoComplete(String method, Map<String, String> params) {
        // The service's entity is passed on as returned, with no HttpResultFunc step in between.
        return Api.getDefaultService().getAutoComplete(method, params)
                .compose(RxSchedulers.<SearchAutoCompleteEntity>io_main());
    }

    @Override
    public Observable<HotSearchKeywordEntity> getHotSearchKeyword(String method, Map<String, String> params) {
        // The same chain as getAutoComplete, using the hot-keyword call.
        return Api.getDefaultService().getHotSearchKeyword(method, params)
                .compose(RxSchedulers.<HotSearchKeywordEntity>io_main());
    }
}
