/*
 * Runs each payment request through PayModel and reports back to the view. Every method subscribes
 * an RxSubscriber built with mContext to the model's Observable and adds the subscription to
 * mRxManage. A result goes to the matching View success callback, and an error message goes to
 * showErrorTip together with the action name, so the view can tell which request failed.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class PayPresenter extends PayContract.Presenter{


    @Override
    public void loadPayInfo(final String actionName, Map<String, String> params) {
        // The subscription is held by mRxManage from BasePresenter rather than kept here.
        mRxManage.add(mModel.loadPayInfo(actionName, params).subscribe(new RxSubscriber<PayInfoEntity>(mContext) {
            @Override
            protected void _onNext(PayInfoEntity settlementEntity) {
                mView.loadPayInfoSuccess(settlementEntity);
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void pay(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.pay(actionName, params).subscribe(new RxSubscriber<PayResultEntity>(mContext) {
            @Override
            protected void _onNext(PayResultEntity settlementEntity) {
                // The pay result is passed on as is; no status field is compared here.
                mView.paySuccess(settlementEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void getResult(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.getResult(actionName, params).subscribe(new RxSubscriber<PayResponseEntity>(mContext) {
            @Override
            protected void _onNext(PayResponseEntity settlementEntity) {
                mView.getResultSuccess(settlementEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void getPaiedPacket(final String actionName, Map<String, String> params) {
        // Each call adds another subscription to mRxManage.
        mRxManage.add(mModel.getPaiedPacket(actionName, params).subscribe(new RxSubscriber<RedPacketBean>(mContext) {
            @Override
            protected void _onNext(RedPacketBean settlementEntity) {
                mView.getPaiedPacketSuccess(settlementEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }
}
