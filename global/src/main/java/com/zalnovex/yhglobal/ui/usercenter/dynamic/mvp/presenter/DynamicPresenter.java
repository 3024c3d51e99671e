/*
 * Runs the dynamic-message requests for the bound view. Each method subscribes to the matching
 * model Observable with an RxSubscriber built on the presenter's context, and adds the
 * subscription to mRxManage so it is held with the presenter's other subscriptions. A result goes
 * to the view's success callback. An error message goes to showErrorTip together with the method
 * name, which lets the view tell which call failed.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;

import java.util.Map;

public class DynamicPresenter extends DynamicContract.Presenter{
    @Override
    public void getDynamicData(final String method,Map<String, String> queryMap) {
        mRxManage.add(mModel.getDynamicData(method,queryMap).subscribe(new RxSubscriber<DynamicBean>(mContext) {
            @Override
            protected void _onNext(DynamicBean  entity) {
                mView.getDynamicDataSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method,message);
            }
        }));
    }

    @Override
    public void getStatus(final String method, Map<String, String> queryMap) {
        mRxManage.add(mModel.getStatus(method, queryMap).subscribe(new RxSubscriber<DynamicStatusBean>(mContext) {
            @Override
            protected void _onNext(DynamicStatusBean entity) {
                mView.getStatusSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
