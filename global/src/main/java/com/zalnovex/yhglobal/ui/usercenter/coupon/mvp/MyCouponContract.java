/*
 * Declares the coupon-list MVP roles: the model returns an Observable of MyCouponBean, the
 * presenter subscribes for a method name and field map, and the view receives the result through
 * getMyCouponsSuccess.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.mvp;

import com.zalnovex.yhglobal.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface MyCouponContract {

    interface View extends BaseView {

        void getMyCouponsSuccess(MyCouponBean entity);

    }

    interface Model extends BaseModel {

        Observable<MyCouponBean> getMyCoupons(String method, Map<String, String> paramJson);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getMyCoupons(String method, Map<String, String> paramJson);


    }

}
