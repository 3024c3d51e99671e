/*
 * Drives the settlement requests: each method subscribes an RxSubscriber to the SettlementModel
 * Observable, stores the subscription in mRxManage, and reports to the view. Data results go to
 * the matching success callback; failures go to showErrorTip with the action name.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.List;
import java.util.Map;

public class SettlementPresenter extends SettlementContract.Presenter{


    @Override
    public void getSettlement(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.getSettlement(actionName, params).subscribe(new RxSubscriber<SettlementEntity>(mContext) {
            @Override
            protected void _onNext(SettlementEntity settlementEntity) {
                mView.getSettlementSuccess(settlementEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void commitOrder(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.commitOrder(actionName, params).subscribe(new RxSubscriber<OrderCommitResultEntity>(mContext) {
            @Override
            protected void _onNext(OrderCommitResultEntity entity) {
                // A delivered commit response is not yet a success: only code "0000" reaches
                // commitOrderSuccess, while any other code, e.g. "1001", shows entity.msg through
                // showErrorTip, the same path a request error takes.
                if(entity.code.equals("0000")){
                    mView.commitOrderSuccess(entity);
                }else{
                    mView.showErrorTip(actionName,entity.msg);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }

    @Override
    public void getDispatchTime(final String actionName, Map<String, String> params) {
        mRxManage.add(mModel.getDispatchTime(actionName, params).subscribe(new RxSubscriber<List<DispatchTimeEntity>>(mContext) {
            @Override
            protected void _onNext(List<DispatchTimeEntity> data) {
                // The list is passed through unchanged, an empty list included.
                mView.getDispatchTimeSuccess(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(actionName, message);
            }
        }));
    }
}
