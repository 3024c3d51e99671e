/*
 * Drives the address list screen by turning each of four view actions into a model request and
 * passing its result to the matching view callback. Each method subscribes to the model's
 * Observable with an RxSubscriber built on mContext, so the view, model and context must be
 * attached first. No state is kept between calls, and each call makes its own subscription. The
 * method string goes both to the model and onto any error, so the view can tell which request
 * failed.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the address list screen; every request is added to mRxManage and every error goes
 * to showErrorTip with its method.
 */
public class UserAddressPresenter extends UserAddressContract.Presenter {
    @Override
    public void selectUserAddress(final String method, Map<String, String> params) {
        // On success the view gets the new settlement data for the chosen address.
        mRxManage.add(mModel.selectUserAddress(method, params).subscribe(new RxSubscriber<SettlementEntity>(mContext) {
                              @Override
                              protected void _onNext(SettlementEntity settlement) {
                                  mView.selectUserAddressSuccess(settlement);

                              }

                              @Override
                              protected void _onError(String message) {
                                  // A failed selection never calls selectUserAddressSuccess, so
                                  // whatever settlement data the view holds stays as it was.
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }

    @Override
    public void getUserAddressList(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getUserAddressList(method, params).subscribe(new RxSubscriber<List<UserAddressEntity.UserAddressDataEntity>>(mContext) {
                              @Override
                              protected void _onNext(List<UserAddressEntity.UserAddressDataEntity> addressList) {
                                  // The list is passed on exactly as the model emits it, so an
                                  // empty list also arrives here and the view must handle the
                                  // no-address case itself.
                                  mView.getUserAddressListSuccess(addressList);

                              }

                              @Override
                              protected void _onError(String message) {
                                  // On error the view only gets a tip; getUserAddressListSuccess
                                  // is not called, so the list already shown is left untouched.
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }

    @Override
    public void deleteUserAddress(final String method, Map<String, String> params) {
        // deleteUserAddressSuccess is also called when the body reports failure, because the model
        // does not unwrap this response.
        mRxManage.add(mModel.deleteUserAddress(method, params).subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
                              @Override
                              protected void _onNext(BaseSimpleRepEntity response) {
                                  // No status is checked here, so this callback receives both
                                  // successful and rejected deletes.
                                  mView.deleteUserAddressSuccess(response);

                              }

                              @Override
                              protected void _onError(String message) {
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }

    @Override
    public void judgeDispatch(final String method,Map<String, String> params) {
        // Same as the delivery check in NewAddressLocPresenter.
        mRxManage.add(mModel.judgeDispatch(method, params).subscribe(new RxSubscriber<Boolean>(mContext) {
                              @Override
                              protected void _onNext(Boolean canDispatch) {
                                  // canDispatch is passed on without a default, so a null from the
                                  // model reaches the view as null.
                                  mView.judgeDispatchSuccess(canDispatch);

                              }

                              @Override
                              protected void _onError(String message) {
                                  mView.showErrorTip(method, message);
                              }
                          }

        ));
    }
}
