/*
 * Subscribes to the model's settings requests and hands each result to the view. Every
 * subscription is added to mRxManage, and every RxSubscriber is built with mContext. So mView,
 * mModel, mRxManage and mContext must be set through BasePresenter before either method runs.
 * Stream errors from either request show an error tip tagged with that request's method name.
 */
package com.zalnovex.yhglobal.ui.usercenter.setting.mvp.presenter;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.DynamicSwitchBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.setting.mvp.SettingContract;

import java.util.Map;

public class SettingPresenter extends SettingContract.Presenter {

    @Override
    public void getSwitch(String method, Map<String, String> map) {
        // The switch bean goes to the view without any check; only errors from the stream reach
        // _onError.
        mRxManage.add(mModel
                .getSwitch(method, map)
                .subscribe(new RxSubscriber<DynamicSwitchBean>(mContext) {
                    @Override
                    protected void _onNext(DynamicSwitchBean switchBean) {
                        mView.getSwitchSuccess(switchBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                })
        );
    }

    @Override
    public void loginOut(String method, Map<String, String> map) {
        mRxManage.add(mModel
                .loginOut(method, map)
                .subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
                    @Override
                    protected void _onNext(BaseSimpleRepEntity repEntity) {
                        // Only a code of exactly "0000" counts as success. Any other code, for
                        // example "1001", calls showErrorTip(method, msg) with the server's
                        // message. The code field must not be null here.
                        if (repEntity.code.equals("0000")) {
                            mView.loginOutSuccess();
                        } else {
                            mView.showErrorTip(method, repEntity.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                })
        );
    }
}
