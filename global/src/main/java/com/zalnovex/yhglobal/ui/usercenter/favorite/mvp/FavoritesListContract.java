/*
 * Defines the favorites-list MVP contract: the presenter takes a method name and parameter map,
 * asks the model for an Observable of the matching response, and reports back through the view
 * callbacks.
 */
package com.zalnovex.yhglobal.ui.usercenter.favorite.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.FavoritesListBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface FavoritesListContract {


    interface View extends BaseView {
        void getFavoritesListSuccess(FavoritesListBean data);

        void canclePraiseSucess();
    }

    interface Model extends BaseModel {
        Observable<FavoritesListBean> getFavoritesList(String method, Map<String, String> params);

        Observable<BaseSimpleRepEntity> canclePraise(String method, Map<String, String> params);

    }

    /**
     * Parameterises BasePresenter with this contract's View and Model; each abstract request
     * mirrors one Model method with the same arguments.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getFavoritesList(String method, Map<String, String> params);

        public abstract void canclePraise(String method, Map<String, String> params);

    }
}
