/*
 * Declares the model, view and presenter for the area-selection screen, which loads two things:
 * the user's saved address list and a BizareaEntity of areas. Each presenter method subscribes to
 * its matching model call and delivers the result to its own view success method, so the two
 * requests run and report independently.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SelectBizareaContract {
    interface Model extends BaseModel {
        /**
         * Emits the user's addresses as one List of UserAddressDataEntity.
         */
        Observable<List<UserAddressEntity.UserAddressDataEntity>> getUserAddressList(String method, Map<String, String> params);

        /**
         * Emits the whole BizareaEntity rather than a list; the view takes the entries out of it.
         */
        Observable<BizareaEntity> getBizareaList(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        /**
         * Called once with the full list from a single response.
         */
        void getUserAddressListSuccess(List<UserAddressEntity.UserAddressDataEntity> list);

        void getBizareaListSuccess(BizareaEntity bizareaEntity);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getUserAddressList(String method, Map<String, String> params);

        public abstract void getBizareaList(String method, Map<String, String> params);

    }
}
