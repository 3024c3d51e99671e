/*
 * Builds the Observables for the phone-number change flow. Each method calls the default API
 * service, unwraps the response with HttpResultFunc and applies the shared RxSchedulers.io_main()
 * transformer before handing the Observable to the presenter.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.CheckMobileEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ModifyPhoneNumberModel implements ModifyPhoneNumberContract.Model {
    @Override
    public Observable<CheckMobileEntity> checkOldMobile(String key, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .checkOldMobile(key, requestParams)
                .map(new HttpResultFunc<CheckMobileEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CheckMobileEntity> checkNewMobile(String key, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .checkNewMobile(key, requestParams)
                .map(new HttpResultFunc<CheckMobileEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SmsCaptchaEntity> getSmsCaptcha(String key, Map<String, String> requestParams) {
        // getSmsCaptcha is backed by the service's sendSmsCaptcha call, and loginOut by logout;
        // the other methods call service methods of the same name.
        return Api.getDefaultService()
                .sendSmsCaptcha(key, requestParams)
                .map(new HttpResultFunc<SmsCaptchaEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SmsCaptchaEntity> getOldSmsCaptcha(String key, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .getOldSmsCaptcha(key, requestParams)
                .map(new HttpResultFunc<SmsCaptchaEntity>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Unlike the other calls, logout skips HttpResultFunc and emits the whole BaseSimpleRepEntity.
     * The caller therefore has to inspect its code and msg itself, and
     * ModifyPhoneNumberPresenter.loginOut does this.
     */
    @Override
    public Observable<BaseSimpleRepEntity> loginOut(String key, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .logout(key, requestParams)
                .compose(RxSchedulers.io_main());
    }
}
