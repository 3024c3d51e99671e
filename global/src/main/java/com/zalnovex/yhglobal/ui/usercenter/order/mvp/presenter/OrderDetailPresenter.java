/*
 * Runs the detail request. getOrderDetail subscribes to the Model's Observable and keeps the
 * subscription in mRxManage. It then hands the entity to the View, or on failure the error message
 * together with the caller's tag.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp.presenter;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderDetailContract;

import java.util.Map;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    /**
     * tag is final because the anonymous subscriber reads it after this method returns.
     */
    @Override
    public void getOrderDetail(final String tag, Map<String, String> map) {
        mRxManage.add(mModel.getOrderDetail(tag, map)
                .subscribe(new RxSubscriber<OrderDetailEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailEntity data) {
                        mView.getOrderDetailSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.showErrorTip(tag, message);
                    }
                }));

    }

}
