/*
 * Defines the roles for saving an after-sales application and for fetching return products. The
 * Model gives one Observable per request and the Presenter starts them. The View gets
 * afterSalesSaveSuccess or getReturnProductSuccess, and failures are sent to BaseView's
 * showErrorTip.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSalesSaveBean;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/**
 * 售后保存，检查等相关接口
 */
public interface AfterSalesSaveContract {
    interface Model extends BaseModel {
        Observable<AfterSalesSaveBean> afterSalesSave(String pos, Map<String, String> map);
        Observable<OrderReturnProductBean> getReturnProduct(String pos, Map<String, String> map);
    }

    interface View extends BaseView {
        void afterSalesSaveSuccess(AfterSalesSaveBean bean);
        void getReturnProductSuccess(OrderReturnProductBean bean);
    }

    abstract class Presenter extends BasePresenter<AfterSalesSaveContract.View, AfterSalesSaveContract.Model> {
        public abstract void afterSalesSave(String pos, Map<String, String> map);
        public abstract void getReturnProduct(String pos, Map<String, String> map);
    }
}
