/*
 * Defines the order list screen's roles. The Model exposes eight requests, each taking a tag and a
 * parameter map and returning an Observable. The View has one success callback per request, and
 * the Presenter declares a matching method per request, which the concrete presenter implements by
 * calling the Model and routing the result to the View. Confirm, cancel, add to cart, delete and
 * detail all answer with an OrderDetailEntity, while list, track info and pay each have their own
 * type.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderListEntity;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface OrderListContract
{

    interface Model extends BaseModel
    {
        Observable<OrderListEntity> getOrderList(String tag, Map<String, String> map);
        Observable<OrderDetailEntity> confirmOrder(String tag, Map<String, String> map);
        Observable<OrderDetailEntity> cancelOrder(String tag, Map<String, String> map);
        Observable<OrderDetailEntity> addToCart(String tag, Map<String, String> map);
        Observable<OrderDetailEntity> deleteOrder(String tag, Map<String, String> map);
        Observable<OrderDetailEntity> getOrderDetail(String tag, Map<String, String> map);
        Observable<OrderTrackInfoEntity> getOrderTrackInfo(String tag, Map<String, String> map);
        Observable<PayResultEntity> pay(String tag, Map<String, String> map);
    }

    /**
     * Failures are not declared here; presenters report them through showErrorTip, which comes
     * from BaseView, and pass along the same tag.
     */
    interface View extends BaseView
    {

        void getOrderListSuccess(OrderListEntity data);

        void confirmOrderSuccess(OrderDetailEntity data);

        void getOrderTrackInfoSuccess(OrderTrackInfoEntity data);

        void cancelOrderSuccess(OrderDetailEntity data);

        void addToCartSuccess(OrderDetailEntity data);

        void deleteOrderSuccess(OrderDetailEntity data);

        void getOrderDetailSuccess(OrderDetailEntity data);

        void paySuccess(PayResultEntity data);
    }

    /**
     * Each abstract method mirrors the Model method with the same name and arguments.
     */
    abstract class Presenter extends BasePresenter<View, Model>
    {

        public abstract void getOrderList(String tag, Map<String, String> map);

        public abstract void confirmOrder(String tag, Map<String, String> map);

        public abstract void getOrderTrackInfo(String tag, Map<String, String> map);

        public abstract void cancelOrder(String tag, Map<String, String> map);

        public abstract void addToCart(String tag, Map<String, String> map);

        public abstract void deleteOrder(String tag, Map<String, String> map);

        public abstract void getOrderDetail(String tag, Map<String, String> map);

        public abstract void pay(String tag, Map<String, String> map);
    }
}
