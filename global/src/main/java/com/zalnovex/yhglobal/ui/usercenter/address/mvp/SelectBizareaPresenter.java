/*
 * Loads the user's address list and the area list for the area-selection view. Each method
 * subscribes to its model Observable, adds the subscription to mRxManage, and on success calls the
 * matching view method with the payload as received. On error both call showErrorTip with their
 * own method string. The two calls do not depend on each other and may be made in either order.
 * mModel, mView, mContext and mRxManage come from BasePresenter and must be attached before either
 * call.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.mvp;

import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.List;
import java.util.Map;

public class SelectBizareaPresenter extends SelectBizareaContract.Presenter {
    @Override
    public void getUserAddressList(final String method, Map<String, String> params) {
        // method is final because the anonymous subscriber uses it in _onError; the subscriber is
        // built with mContext.
        mRxManage.add(mModel.getUserAddressList(method, params).subscribe(new RxSubscriber<List<UserAddressEntity.UserAddressDataEntity>>(mContext) {
                                                                               @Override
                                                                               protected void _onNext(List<UserAddressEntity.UserAddressDataEntity> list) {
                                                                                   // The list goes to the view unchanged; the presenter
                                                                                   // does no filtering or sorting.
                                                                                   mView.getUserAddressListSuccess(list);
                                                                               }

                                                                               @Override
                                                                               protected void _onError(String message) {
                                                                                   // Tagging the error with the method string lets the
                                                                                   // view tell an address-list failure apart from an
                                                                                   // area-list failure.
                                                                                   mView.showErrorTip(method, message);
                                                                               }
                                                                           }
        ));

    }

    @Override
    public void getBizareaList(final String method, Map<String, String> params) {
        // The same subscribe-and-register pattern as getUserAddressList, with BizareaEntity as the
        // payload.
        mRxManage.add(mModel.getBizareaList(method, params).subscribe(new RxSubscriber<BizareaEntity>(mContext) {
                                                                               @Override
                                                                               protected void _onNext(BizareaEntity bizareaEntity) {
                                                                                   // The whole BizareaEntity is handed over; picking
                                                                                   // out its entries is left to the view.
                                                                                   mView.getBizareaListSuccess(bizareaEntity);
                                                                               }

                                                                               @Override
                                                                               protected void _onError(String message) {
                                                                                   // Uses this request's own method string as the error
                                                                                   // tag.
                                                                                   mView.showErrorTip(method, message);
                                                                               }
                                                                           }
        ));
    }
}
