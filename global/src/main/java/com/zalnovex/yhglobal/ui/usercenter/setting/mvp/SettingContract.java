/*
 * Defines the settings screen's model, view and presenter for two requests: logging out and
 * fetching a DynamicSwitchBean. Each presenter method takes a request method name and a parameter
 * map, and passes them to the model call of the same name. Results come back through the view
 * callbacks. BasePresenter binds the presenter to one View type and one Model type.
 */
package com.zalnovex.yhglobal.ui.usercenter.setting.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.DynamicSwitchBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface SettingContract {
    interface Model extends BaseModel {
        Observable<BaseSimpleRepEntity> loginOut(String method, Map<String, String> map);
        Observable<DynamicSwitchBean> getSwitch(String method, Map<String, String> map);
    }

    interface View extends BaseView {
        void loginOutSuccess();
        void getSwitchSuccess(DynamicSwitchBean dynamicSwitchBean);
    }

    abstract class Presenter extends BasePresenter<SettingContract.View, SettingContract.Model> {
        public abstract void loginOut(String method, Map<String, String> map);
        public abstract void getSwitch(String method, Map<String, String> map);
    }
}
