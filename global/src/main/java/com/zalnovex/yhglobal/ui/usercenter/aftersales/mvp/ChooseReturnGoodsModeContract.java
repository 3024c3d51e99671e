/*
 * Declares the view, model and presenter roles for loading and submitting an after-sale return
 * mode: the presenter calls the model with a method name and a parameter map, then hands each
 * AfterSaleReturnBean result to the view.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleReturnBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface ChooseReturnGoodsModeContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends BaseView {
        void getReturnGoodsModeSuccess(AfterSaleReturnBean returnBean);
        void addReturnGoodsModeSuccess(AfterSaleReturnBean returnBean);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节
    interface Model extends BaseModel {
        /**
         * Both calls take the same method string and parameter map and yield the same bean type,
         * and the presenter also passes that method string to showErrorTip on failure.
         */
        Observable<AfterSaleReturnBean> getReturnGoodsMode(String method, Map<String, String> inParams);
        Observable<AfterSaleReturnBean> addReturnGoodsMode(String method, Map<String, String> inParams);
    }

    abstract class Presenter extends BasePresenter<ChooseReturnGoodsModeContract.View, ChooseReturnGoodsModeContract.Model> {
        public abstract void getReturnGoodsMode(String method, Map<String, String> inParams);
        public abstract void addReturnGoodsMode(String method, Map<String, String> inParams);
    }


}
