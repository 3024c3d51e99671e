/*
 * Starts the home screen's two requests, the red-packet info and the system parameters, through
 * the model and passes each result to its own view callback. Each subscription is added to
 * mRxManage alongside the screen's others, and each RxSubscriber is built with mContext. Success
 * and failure arrive through the _onNext and _onError overrides, not through return values.
 */
package com.zalnovex.yhglobal.ui.main.mvp.presenter;

import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.main.NewMemberRedPacketEntity;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.main.mvp.HomepageContract;

import java.util.Map;

/** Results go to the view's callbacks; failures to showErrorTip with the method that failed. */
public class HomepagePresenter extends HomepageContract.Presenter {
    @Override
    public void getRedPacketInfo(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getRedPacketInfo(method, params).subscribe(new RxSubscriber<NewMemberRedPacketEntity>(mContext) {
            @Override
            protected void _onNext(NewMemberRedPacketEntity entity) {
                mView.getRedPacketInfoSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                // The method string is handed back so that a view running both requests can tell
                // which one failed.
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getSystemParams(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getSystemParams(method, params).subscribe(new RxSubscriber<SystemParamsEntity>(mContext) {
            @Override
            protected void _onNext(SystemParamsEntity entity) {
                mView.getSystemParamsSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
