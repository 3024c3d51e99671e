/*
 * Declares the model, view and presenter for the saved-address screen, which runs four independent
 * requests: list addresses, delete one, select one, and check whether it can be dispatched. Each
 * presenter method has its own model Observable and its own view success callback. Selecting an
 * address is answered with a SettlementEntity, not an address record.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface UserAddressContract {
    interface Model extends BaseModel {
        /**
         * Selecting an address yields settlement data, so the view gets a SettlementEntity in
         * selectUserAddressSuccess.
         */
        Observable<SettlementEntity> selectUserAddress(String method, Map<String, String> params);
        Observable<List<UserAddressEntity.UserAddressDataEntity>> getUserAddressList(String method, Map<String, String> params);
        /**
         * Emits the service's BaseSimpleRepEntity response object rather than an unwrapped
         * payload.
         */
        Observable<BaseSimpleRepEntity> deleteUserAddress(String method, Map<String, String> params);
        /**
         * Same Boolean dispatch check as in NewAddressLocContract.
         */
        Observable<Boolean> judgeDispatch(String method, Map<String, String> params);
    }

    interface View extends BaseView {
        void getUserAddressListSuccess(List<UserAddressEntity.UserAddressDataEntity>  addressList);
        void deleteUserAddressSuccess(BaseSimpleRepEntity response);
        void selectUserAddressSuccess(SettlementEntity settlement);
        /**
         * Receives the Boolean from judgeDispatch as it arrives.
         */
        void judgeDispatchSuccess(Boolean canDispatch);
    }
    abstract static class  Presenter extends BasePresenter<View, Model>{

        public abstract void deleteUserAddress(String method, Map<String, String> params);
        public abstract void selectUserAddress(String method, Map<String, String> params);
        public abstract void getUserAddressList(String method, Map<String, String> params);
        public abstract void judgeDispatch(String method,Map<String, String> params);
    }
}
