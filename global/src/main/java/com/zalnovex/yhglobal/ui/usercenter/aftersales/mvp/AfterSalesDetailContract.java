/*
 * Ties together the parts of the after-sales detail screen. The Model returns an Observable of
 * AfterSalesDetailBean for a request, the Presenter subscribes to it, and the View receives the
 * bean through getAfterSalesDetailSuccess.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/**
 * 售后详情
 */
public interface AfterSalesDetailContract {
    interface Model extends BaseModel {
        /**
         * pos and map are the request arguments the implementation passes on to the API service.
         */
        Observable<AfterSalesDetailBean> getAfterSalesDetail(String pos, Map<String, String> map);
    }

    interface View extends BaseView {
        void getAfterSalesDetailSuccess(AfterSalesDetailBean bean);
    }

    abstract class Presenter extends BasePresenter<AfterSalesDetailContract.View, AfterSalesDetailContract.Model> {
        public abstract void getAfterSalesDetail(String pos, Map<String, String> map);
    }
}
