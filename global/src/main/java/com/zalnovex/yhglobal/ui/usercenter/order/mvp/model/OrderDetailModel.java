/*
 * Fetches one order's detail. The service call for the tag and map is mapped through
 * HttpResultFunc into an OrderDetailEntity and composed with RxSchedulers.io_main; the presenter
 * then subscribes to it.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderDetailContract;

import java.util.Map;

import rx.Observable;

public class OrderDetailModel implements OrderDetailContract.Model {

    @Override
    public Observable<OrderDetailEntity> getOrderDetail(String tag,Map<String, String> map) {
        return Api.getDefaultService()
                .getOrderDetail(tag,map)
                .map(new HttpResultFunc<OrderDetailEntity>())
                .compose(RxSchedulers.<OrderDetailEntity>io_main());
    }
}
