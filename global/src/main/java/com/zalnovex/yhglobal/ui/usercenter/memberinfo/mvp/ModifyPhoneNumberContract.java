/*
 * Declares the view, model and presenter roles for changing a member's phone number. The presenter
 * takes a request key and a parameter map, asks the model for an Observable for one of five remote
 * calls, and reports each result through the matching view callback. The old and new numbers each
 * have their own check call and their own captcha call, and a logout call completes the set.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.CheckMobileEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface ModifyPhoneNumberContract {

    /**
     * Each callback receives the parsed entity on success; failures go instead to showErrorTip,
     * which comes from BaseView.
     */
    interface View extends BaseView {
        void checkNewMobileSuccess(CheckMobileEntity mCheckNewMobileEntity);

        void checkOldMobileSuccess(CheckMobileEntity mCheckOldMobileEntity);

        void getSmsCaptchaSuccess(SmsCaptchaEntity mSmsCaptchaEntity);

        void getOldSmsCaptchaSuccess(SmsCaptchaEntity mSmsCaptchaEntity);

        void loginOutSuccess();
    }

    interface Model extends BaseModel {
        Observable<CheckMobileEntity> checkOldMobile(String key, Map<String, String> requestParams);

        Observable<CheckMobileEntity> checkNewMobile(String key, Map<String, String> requestParams);

        Observable<SmsCaptchaEntity> getSmsCaptcha(String key, Map<String, String> requestParams);

        Observable<SmsCaptchaEntity> getOldSmsCaptcha(String key, Map<String, String> requestParams);

        Observable<BaseSimpleRepEntity> loginOut(String key, Map<String, String> requestParams);
    }

    /**
     * BasePresenter is parameterised with this contract's View and Model, which gives subclasses
     * the typed mView and mModel they call.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void checkOldMobile(String key, Map<String, String> requestParams);

        public abstract void checkNewMobile(String key, Map<String, String> requestParams);

        public abstract void getSmsCaptcha(String key, Map<String, String> requestParams);

        public abstract void getOldSmsCaptcha(String key, Map<String, String> requestParams);

        public abstract void loginOut(String key, Map<String, String> requestParams);
    }
}
