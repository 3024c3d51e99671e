/*
 * Carries out each order list operation with one pattern. It calls the Model's method of the same
 * name, subscribes with an RxSubscriber built on mContext and adds the subscription to mRxManage.
 * A result goes to the View's matching success callback; an error message goes to showErrorTip
 * together with the request's tag. The tag is only echoed back, so the View can tell which request
 * failed. mModel, mView, mRxManage and mContext come from BasePresenter and must be in place
 * before any method runs.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp.presenter;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderListEntity;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderListContract;

import java.util.Map;

public class OrderListPresenter extends OrderListContract.Presenter {

    /**
     * Only this method checks for null data. A null list becomes an error tip with a fixed no-data
     * message under the same tag, so getOrderListSuccess never receives null; the other methods
     * forward whatever arrives.
     */
    @Override
    public void getOrderList(final String tag, Map<String, String> map) {
        // tag is declared final because the anonymous subscriber below reads it after this method
        // has returned.
        mRxManage.add(mModel.getOrderList(tag, map)
                .subscribe(new RxSubscriber<OrderListEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderListEntity data) {
                        if(data!=null) {
                            mView.getOrderListSuccess(data);
                        }else{
                            mView.showErrorTip(tag,"没有数据");
                        }
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.showErrorTip(tag, message);
                    }

                }));

    }

    /**
     * Success hands the returned OrderDetailEntity straight on; unlike the list call, a null value
     * reaches confirmOrderSuccess unchanged.
     */
    @Override
    public void confirmOrder(final String tag,Map<String,String> map) {
        mRxManage.add(mModel.confirmOrder(tag,map)
                .subscribe(new RxSubscriber<OrderDetailEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailEntity data) {
                        mView.confirmOrderSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag,message);
                    }
                }));
    }

    /**
     * Track info has its own entity type and callback, while its errors go through showErrorTip
     * like every other call.
     */
    @Override
    public void getOrderTrackInfo(final String tag,Map<String,String> map) {
        mRxManage.add(mModel.getOrderTrackInfo(tag,map)
                .subscribe(new RxSubscriber<OrderTrackInfoEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderTrackInfoEntity data) {
                        mView.getOrderTrackInfoSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag,message);
                    }

                }));
    }

    @Override
    public void cancelOrder(final String tag,Map<String,String> map) {
        mRxManage.add(mModel.cancelOrder(tag,map)
                .subscribe(new RxSubscriber<OrderDetailEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailEntity data) {
                        mView.cancelOrderSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag,message);
                    }
                }));
    }

    @Override
    public void addToCart(final String tag, Map<String, String> map)
    {
        mRxManage.add(mModel.addToCart(tag,map)
                .subscribe(new RxSubscriber<OrderDetailEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailEntity data) {
                        mView.addToCartSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag,message);
                    }
                }));
    }

    /**
     * Deletion reports success with an OrderDetailEntity, as confirm, cancel and add to cart do;
     * the View must tell these apart by callback, not by type.
     */
    @Override
    public void deleteOrder(final String tag, Map<String, String> map) {
        mRxManage.add(mModel.deleteOrder(tag,map)
                .subscribe(new RxSubscriber<OrderDetailEntity>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailEntity data) {
                        mView.deleteOrderSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag,message);
                    }
                }));
    }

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

    /**
     * Payment failures arrive from RxSubscriber as a message string, so on error the View gets no
     * entity, only the tag and text.
     */
    @Override
    public void pay(final String tag, Map<String, String> map) {
        mRxManage.add(mModel.pay(tag, map)
                .subscribe(new RxSubscriber<PayResultEntity>(mContext) {
                    @Override
                    protected void _onNext(PayResultEntity settlementEntity) {
                        mView.paySuccess(settlementEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(tag, message);
                    }
                }));
    }
}
