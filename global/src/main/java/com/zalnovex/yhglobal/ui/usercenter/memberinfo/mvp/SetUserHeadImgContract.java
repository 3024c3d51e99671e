/*
 * Declares the view, model and presenter roles for setting the user's head image. The presenter
 * passes a url and a parameter map to the model's Observable and reports the resulting entity to
 * setUserHeadimgSuccess.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.bean.usercenter.SetUserHeadimgEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface SetUserHeadImgContract {
    interface View extends BaseView {
        void setUserHeadimgSuccess(SetUserHeadimgEntity mSetUserHeadimgEntity);
    }

    interface Model extends BaseModel {
        Observable<SetUserHeadimgEntity> setUserHeadimg(String url, Map<String, String> requestParams);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void setUserHeadimg(String url, Map<String, String> requestParams);

    }
}
