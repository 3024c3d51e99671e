/*
 * Subscribes to the model's coupon Observable. It passes a result to the view's
 * getMyCouponsSuccess, or an error message to showErrorTip along with the method name it was
 * called with.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.mvp;

import com.zalnovex.yhglobal.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class MyCouponPresenter extends MyCouponContract.Presenter {

    @Override
    public void getMyCoupons(final String method, Map<String, String> paramJson) {
        // The subscription is added to mRxManage, which keeps it with the presenter's other
        // subscriptions.
        mRxManage.add(mModel.getMyCoupons(method, paramJson)
                .subscribe(new RxSubscriber<MyCouponBean>(mContext) {
                    @Override
                    protected void _onNext(MyCouponBean entity) {
                        mView.getMyCouponsSuccess(entity);

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method,message);
                    }
                })
        );
    }



}
