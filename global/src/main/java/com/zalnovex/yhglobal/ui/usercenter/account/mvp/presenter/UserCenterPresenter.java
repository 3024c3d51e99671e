/*
 * Drives the login screens. login, thirdLogin and getSmsCaptcha each subscribe to the model's
 * Observable, store the subscription in mRxManage and deliver the entity to the matching view
 * callback. An error from any of them reaches showErrorTip with the method name, so the view can
 * tell a failed SMS code request from a failed login.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.mvp.presenter;

import com.zalnovex.yhglobal.bean.biz.LoginEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.bean.usercenter.ThirdLoginEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.UserCenterContract;

import java.util.Map;

/** Results go to the view's callbacks; failures to showErrorTip with the method that failed. */
public class UserCenterPresenter extends UserCenterContract.Presenter {
    @Override
    public void login(final String method, Map<String, String> params) {
        // mModel, mView and mContext are used here without a null check, so they must be bound
        // before any of these calls.
        mRxManage.add(mModel.login(method, params).subscribe(new RxSubscriber<LoginEntity>(mContext) {
            @Override
            protected void _onNext(LoginEntity entity) {
                mView.loginSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void thirdLogin(final String method, Map<String, String> params) {
        // thirdLogin yields a ThirdLoginEntity rather than a LoginEntity, so the view handles it
        // in its own callback.
        mRxManage.add(mModel.thirdLogin(method, params).subscribe(new RxSubscriber<ThirdLoginEntity>(mContext) {
            @Override
            protected void _onNext(ThirdLoginEntity entity) {
                mView.thirdLoginSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getSmsCaptcha(final String method, Map<String, String> params) {
        // The SMS code result goes to getSmsCaptchaSuccess only; any timing or resend rule is left
        // to the view.
        mRxManage.add(mModel.getSmsCaptcha(method, params).subscribe(new RxSubscriber<SmsCaptchaEntity>(mContext) {
            @Override
            protected void _onNext(SmsCaptchaEntity entity) {
                mView.getSmsCaptchaSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
