/*
 * Each call asks the default Api service for the given method and params, maps the reply through
 * HttpResultFunc to the entity type and composes RxSchedulers.io_main. Callers therefore get an
 * Observable of the entity that they subscribe to.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.biz.LoginEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.bean.usercenter.ThirdLoginEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.UserCenterContract;

import java.util.Map;

import rx.Observable;

/** The service calls of the login screens: SMS code, SMS login, chat-app login. */
public class UserCenterModel implements UserCenterContract.Model {
    @Override
    public Observable<LoginEntity> login(String method, Map<String, String> params) {
        // The three methods differ only in the service call and the entity type.
        return Api.getDefaultService().login(method, params)
                .map(new HttpResultFunc<LoginEntity>())
                .compose(RxSchedulers.<LoginEntity>io_main());
    }

    @Override
    public Observable<ThirdLoginEntity> thirdLogin(String method, Map<String, String> params) {
        return Api.getDefaultService().thirdLogin(method, params)
                .map(new HttpResultFunc<ThirdLoginEntity>())
                .compose(RxSchedulers.<ThirdLoginEntity>io_main());
    }

    @Override
    public Observable<SmsCaptchaEntity> getSmsCaptcha(String method, Map<String, String> params) {
        // getSmsCaptcha calls the service's sendSmsCaptcha; the names differ, but the mapping is
        // one to one.
        return Api.getDefaultService().sendSmsCaptcha(method, params)
                .map(new HttpResultFunc<SmsCaptchaEntity>())
                .compose(RxSchedulers.<SmsCaptchaEntity>io_main());
    }
}
