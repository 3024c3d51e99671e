/*
 * Subscribes to the UseCouponModel observables, keeps each subscription in mRxManage, and forwards
 * a coupon list to getCouponSuccess or a settlement result to useCouponSuccess. Errors from either
 * request go to showErrorTip with that request's action name.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class UseCouponPresenter extends UseCouponContract.Presenter{


    @Override
    public void useCoupon(final String actionName, Map<String, String> params) {
        // No code check is made on the returned settlement; whatever HttpResultFunc lets through
        // is handed to the view.
        mRxManage.add(mModel.useCoupon(actionName, params).subscribe(new RxSubscriber<SettlementEntity>(mContext) {
            @Override
            protected void _onNext(SettlementEntity settlementEntity) {
                mView.useCouponSuccess(settlementEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void getCoupon(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.getCoupon(actionName, params).subscribe(new RxSubscriber<CouponBean>(mContext) {
            @Override
            protected void _onNext(CouponBean useCouponBeens) {
                mView.getCouponSuccess(useCouponBeens);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

}
