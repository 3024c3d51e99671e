/*
 * Drives the phone-number change screen: each public method subscribes to the matching model
 * Observable, registers that subscription with mRxManage, and forwards the outcome to the view.
 * Success reaches a dedicated view callback and failure reaches showErrorTip. The error is tagged
 * with the same key the request used, so the view can tell which call failed. Logout is the only
 * method that checks a response code itself, because its model call returns the raw response.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.CheckMobileEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class ModifyPhoneNumberPresenter extends ModifyPhoneNumberContract.Presenter {

    @Override
    public void checkOldMobile(final String key, Map<String, String> requestParams) {
        // key is declared final because the anonymous subscriber reads it in _onError after this
        // method has already returned.
        mRxManage.add(mModel.checkOldMobile(key, requestParams)
                .subscribe(new RxSubscriber<CheckMobileEntity>(mContext) {
                    @Override
                    protected void _onNext(CheckMobileEntity mCheckOldMobileEntity) {
                        mView.checkOldMobileSuccess(mCheckOldMobileEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        // RxSubscriber hands over only a message string, so the key is what ties
                        // this error back to the old-number check.
                        mView.showErrorTip(key, message);
                    }
                }));
    }

    @Override
    public void checkNewMobile(final String key, Map<String, String> requestParams) {
        mRxManage.add(mModel.checkNewMobile(key, requestParams)
                .subscribe(new RxSubscriber<CheckMobileEntity>(mContext) {
                    @Override
                    protected void _onNext(CheckMobileEntity mCheckNewMobileEntity) {
                        mView.checkNewMobileSuccess(mCheckNewMobileEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(key, message);
                    }
                }));
    }

    @Override
    public void getOldSmsCaptcha(final String key, Map<String, String> requestParams) {
        mRxManage.add(mModel.getOldSmsCaptcha(key, requestParams)
                .subscribe(new RxSubscriber<SmsCaptchaEntity>(mContext) {
                    @Override
                    protected void _onNext(SmsCaptchaEntity mSmsCaptchaEntity) {
                        mView.getOldSmsCaptchaSuccess(mSmsCaptchaEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(key, message);
                    }
                }));
    }

    @Override
    public void getSmsCaptcha(final String key, Map<String, String> requestParams) {
        mRxManage.add(mModel.getSmsCaptcha(key, requestParams)
                .subscribe(new RxSubscriber<SmsCaptchaEntity>(mContext) {
                    @Override
                    protected void _onNext(SmsCaptchaEntity mSmsCaptchaEntity) {
                        mView.getSmsCaptchaSuccess(mSmsCaptchaEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(key, message);
                    }
                }));
    }

    @Override
    public void loginOut(final String key, Map<String, String> requestParams) {
        mRxManage.add(mModel.loginOut(key, requestParams)
                .subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
                    @Override
                    protected void _onNext(BaseSimpleRepEntity responseBody) {
                        // The check is an exact string match against "0000". Any other code, for
                        // example "1001", counts as a rejection and the server's msg is shown.
                        // code must be non-null, since equals is called on it.
                        if(responseBody.code.equals("0000")){
                            mView.loginOutSuccess();
                        }else {
                            // Server-side rejections and transport errors both end in showErrorTip
                            // with the same key, so the view sees them the same way.
                            mView.showErrorTip(key,responseBody.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(key, message);
                    }
                }));
    }
}
