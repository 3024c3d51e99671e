/*
 * Implements all eight order list Model operations the same way. Each takes the default service
 * from Api, calls its method of the same name with the tag and map, maps the result through
 * HttpResultFunc into the entity type, and composes it with RxSchedulers.io_main. The class keeps
 * no state, so every call builds a fresh chain. Nothing here subscribes; that is left to the
 * presenter.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderListEntity;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderListContract;

import java.util.Map;

import rx.Observable;

public class OrderListModel implements OrderListContract.Model {

    /**
     * The explicit type argument on io_main lets the composed Observable match the declared return
     * type; every method below repeats this with its own entity.
     */
    @Override
    public Observable<OrderListEntity> getOrderList(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .getOrderList(tag, map)
                .map(new HttpResultFunc<OrderListEntity>())
                .compose(RxSchedulers.<OrderListEntity>io_main());
    }

    @Override
    public Observable<OrderDetailEntity> confirmOrder(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .confirmOrder(tag, map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }

    @Override
    public Observable<OrderDetailEntity> cancelOrder(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .cancelOrder(tag, map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }

    @Override
    public Observable<OrderDetailEntity> addToCart(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .addToCart(tag, map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }

    @Override
    public Observable<OrderDetailEntity> deleteOrder(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .deleteOrder(tag, map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }

    /**
     * Builds the same chain as OrderDetailModel.getOrderDetail; the two are separate copies, so a
     * change to one request does not reach the other.
     */
    @Override
    public Observable<OrderDetailEntity> getOrderDetail(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .getOrderDetail(tag, map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }

    @Override
    public Observable<OrderTrackInfoEntity> getOrderTrackInfo(String tag,Map<String,String> map) {
        return Api.getDefaultService()
                .getOrderTrackInfo(tag,map)
                .map(new HttpResultFunc<OrderTrackInfoEntity>())
                .compose(RxSchedulers.<OrderTrackInfoEntity>io_main());
    }

    /**
     * Payment answers with a PayResultEntity rather than an order entity, so its type argument
     * differs from the order calls.
     */
    @Override
    public Observable<PayResultEntity> pay(String tag, Map<String, String> map) {
        return Api.getDefaultService()
                .pay(tag, map)
                .map(new HttpResultFunc<PayResultEntity>())
                .compose(RxSchedulers.<PayResultEntity>io_main());
    }

}
