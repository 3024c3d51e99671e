/*
 * Declares the model, view and presenter for submitting one user address. The presenter subscribes
 * to the model's Observable and forwards the single UserAddressDataEntity it emits to the view's
 * success method.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface NewAddressContract {
    interface Model extends BaseModel {
       /**
        * method names the remote operation and params carries its request parameters as string
        * pairs; the Observable emits the resulting address record.
        */
       Observable<UserAddressEntity.UserAddressDataEntity> newUserAddress(String method, Map<String, String> params);

    }
    interface View extends BaseView {
        void newUserAddressSuccess(UserAddressEntity.UserAddressDataEntity address);
    }
    abstract static class  Presenter extends BasePresenter<View, Model>{
        public abstract  void newUserAddress(String method, Map<String, String> params);
    }
}
