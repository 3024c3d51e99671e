/*
 * Runs the two location requests for the new-address view. Each method subscribes to its model
 * Observable, registers the subscription with the shared mRxManage, sends a successful payload to
 * the view's matching success method, and reports failures through showErrorTip. mModel, mView,
 * mContext and mRxManage come from BasePresenter, so they must be set before either method is
 * called.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.BizDispatchEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class NewAddressLocPresenter extends NewAddressLocContract.Presenter {

    @Override
    public void judgeDispatch(final String method, Map<String, String> params) {
        // method is final because the anonymous RxSubscriber reads it later in _onError.
        mRxManage.add(mModel.judgeDispatch(method, params).subscribe(new RxSubscriber<Boolean>(mContext) {
                              @Override
                              protected void _onNext(Boolean canDispatch) {
                                  // The Boolean is forwarded as it arrives; any decision based on
                                  // it is left to the view.
                                  mView.judgeDispatchSuccess(canDispatch);

                              }

                              @Override
                              protected void _onError(String message) {
                                  // The method string is passed along with the message, so a view
                                  // that runs both requests can tell which one failed.
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }
    @Override
    public void getBizdispatch(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getBizdispatch(method, params).subscribe(new RxSubscriber<BizDispatchEntity>(mContext) {
                              @Override
                              protected void _onNext(BizDispatchEntity bizDispatch) {
                                  mView.getBizdispatchSuccess(bizDispatch);

                              }

                              @Override
                              protected void _onError(String message) {
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }
}
