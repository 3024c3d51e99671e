/*
 * Declares the roles for fetching after-sale express details: the presenter asks the model with a
 * method name and a parameter map, and passes the resulting AfterSaleExpressInfoBean to the view's
 * success callback.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface ExpressInfoContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends BaseView {
        void getASExpressInfoSuccess(AfterSaleExpressInfoBean mAfterSaleExpressInfoBean);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节
    interface Model extends BaseModel {
        Observable<AfterSaleExpressInfoBean> getASExpressInfoDetail(String method, Map<String, String> inParams);
    }

    /**
     * Typing the presenter to this contract's View and Model is what lets the subclass call
     * getASExpressInfoSuccess on mView and getASExpressInfoDetail on mModel.
     */
    abstract class Presenter extends BasePresenter<View, ExpressInfoContract.Model> {
        public abstract void getASExpressInfoDetail(String method, Map<String, String> inParams);
    }


}
