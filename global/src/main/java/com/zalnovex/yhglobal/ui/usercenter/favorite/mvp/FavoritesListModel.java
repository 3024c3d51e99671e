/*
 * Builds the two favorites requests on the default API service, each composed with
 * RxSchedulers.io_main() before being returned to the presenter.
 */
package com.zalnovex.yhglobal.ui.usercenter.favorite.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.FavoritesListBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class FavoritesListModel implements FavoritesListContract.Model {

    @Override
    public Observable<FavoritesListBean> getFavoritesList(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getFavoritesList(method, params)
                .map(new HttpResultFunc<FavoritesListBean>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Unlike the list request, this one is not mapped through HttpResultFunc, so the subscriber
     * receives the whole BaseSimpleRepEntity and reads its data field itself.
     */
    @Override
    public Observable<BaseSimpleRepEntity> canclePraise(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getSimpleResponse(method, params)
                .compose(RxSchedulers.io_main());
    }


}
