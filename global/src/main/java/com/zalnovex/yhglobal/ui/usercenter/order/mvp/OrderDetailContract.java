/*
 * Defines the order detail screen's three roles. The Model returns the detail as an Observable for
 * a tag and a parameter map, and the View is told of success. The Presenter, built on
 * BasePresenter with this View and Model, links the two.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.mvp;

import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface OrderDetailContract
{

    interface Model extends BaseModel
    {
        Observable<OrderDetailEntity> getOrderDetail(String tag, Map<String, String> map);
    }

    interface View extends BaseView
    {
        void getOrderDetailSuccess(OrderDetailEntity data);
    }

    abstract class Presenter extends BasePresenter<View, Model>
    {
        public abstract void getOrderDetail(String tag, Map<String, String> map);
    }
}
