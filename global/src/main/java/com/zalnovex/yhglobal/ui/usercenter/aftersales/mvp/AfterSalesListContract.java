/*
 * Defines the model, view and presenter roles for the user's after-sales list, which supports two
 * requests: loading the list and cancelling an application. Each Model method returns an
 * Observable, each Presenter method starts one, and the View has one success callback per request.
 * Failures reach the View through BaseView's showErrorTip, called by the presenter.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/**
 * 我的售后列表
 */
public interface AfterSalesListContract {
    interface Model extends BaseModel {
        Observable<AfterSalesListBean> getAfterSalesList(String pos, Map<String, String> map);
        Observable<AfterSaleApplyCancelBean> cancelAfterSaleApply(String pos, Map<String, String> map);
    }

    interface View extends BaseView {
        void getAfterSalesListSuccess(AfterSalesListBean bean);
        void cancelAfterSaleApplySuccess(AfterSaleApplyCancelBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAfterSalesList(String pos, Map<String, String> map);
        public abstract void cancelAfterSaleApply(String pos, Map<String, String> map);
    }
}
