/*
 * Submits a user address for the new-address view. It subscribes to the model's Observable, keeps
 * the subscription in mRxManage, passes the returned address to newUserAddressSuccess, and on
 * failure calls showErrorTip with the request's method string.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class NewAddressPresenter extends NewAddressContract.Presenter {

    @Override
    public void newUserAddress(final String method, Map<String, String> params) {
        // method is final so the anonymous subscriber can use it in _onError.
        mRxManage.add(mModel.newUserAddress(method, params).subscribe(new RxSubscriber<UserAddressEntity.UserAddressDataEntity>(mContext) {
                          @Override
                          protected void _onNext(UserAddressEntity.UserAddressDataEntity address) {
                              mView.newUserAddressSuccess(address);

                          }

                          @Override
                          protected void _onError(String message) {
                              mView.showErrorTip(method, message);
                          }
                      }

        ));
    }
}
