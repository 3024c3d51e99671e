/*
 * Runs the save and return-product requests and forwards each result to its View callback. An
 * error message goes to showErrorTip with the caller's pos. Both subscriptions are kept in
 * mRxManage, and the class holds no state of its own between calls.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSalesSaveBean;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class AfterSalesSavePresenter extends AfterSalesSaveContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void afterSalesSave(final String pos, Map<String, String> map) {
        // pos is final because the anonymous RxSubscriber captures it for the error path.
        mRxManage.add(mModel.afterSalesSave(pos, map).subscribe(new RxSubscriber<AfterSalesSaveBean>(mContext) {
            @Override
            protected void _onNext(AfterSalesSaveBean mAfterSalesSaveBean) {
                mView.afterSalesSaveSuccess(mAfterSalesSaveBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(pos, message);
            }
        }));
    }

    @Override
    public void getReturnProduct(final String pos, Map<String, String> map) {
        // Same flow as afterSalesSave, but it delivers an OrderReturnProductBean to
        // getReturnProductSuccess.
        mRxManage.add(mModel.getReturnProduct(pos, map).subscribe(new RxSubscriber<OrderReturnProductBean>(mContext) {
            @Override
            protected void _onNext(OrderReturnProductBean mOrderReturnProductBean) {
                mView.getReturnProductSuccess(mOrderReturnProductBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(pos, message);
            }
        }));
    }
}
