/*
 * Declares the contracts for the coupon screen: fetching the available coupons as a CouponBean and
 * applying one, which answers with a SettlementEntity. The nested types carry no modifiers, and as
 * interface members they are implicitly public and static.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface UseCouponContract {

    /**
     * 接口方法  请求参数写这里....
     */
    interface Model extends BaseModel {
        Observable<CouponBean> getCoupon(String actionName, Map<String, String> params);
        /**
         * Applying a coupon answers with a full SettlementEntity, the same type the settlement
         * screen loads.
         */
        Observable<SettlementEntity> useCoupon(String actionName, Map<String, String> params);
    }

    /**
     * view接口
     */
    interface View extends BaseView {
        void getCouponSuccess(CouponBean bean);

        void useCouponSuccess(SettlementEntity entity);
    }

    /**
     * Presenter
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCoupon(String actionName, Map<String, String> params);

        public abstract void useCoupon(String actionName, Map<String, String> params);

    }
}
