/*
 * Ties the login screens' three parts together. The Model returns one Observable per service call,
 * the Presenter is bound to a View and a Model through BasePresenter and subscribes to it, and the
 * View receives each entity through its own success callback. Every call takes the service method
 * name and a parameter map, so the same name tags both the request and any error.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.mvp;

import com.zalnovex.yhglobal.bean.biz.LoginEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.bean.usercenter.ThirdLoginEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/** Contract of the login screens: SMS code, SMS login, chat-app login. */
public interface UserCenterContract {
    interface Model extends BaseModel {
        Observable<LoginEntity> login(String method, Map<String, String> params);
        Observable<ThirdLoginEntity> thirdLogin(String method, Map<String, String> params);
        Observable<SmsCaptchaEntity> getSmsCaptcha(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        void loginSuccess(LoginEntity entity);
        void thirdLoginSuccess(ThirdLoginEntity entity);
        void getSmsCaptchaSuccess(SmsCaptchaEntity entity);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void login(String method, Map<String, String> params);
        public abstract void thirdLogin(String method, Map<String, String> params);
        public abstract void getSmsCaptcha(String method, Map<String, String> params);
    }
}
