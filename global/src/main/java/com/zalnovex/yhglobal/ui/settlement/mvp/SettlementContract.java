/*
 * Declares the model, view and presenter contracts for the order settlement screen: fetching
 * settlement data, committing the order, and fetching the dispatch time slots. Each request is
 * keyed by an action name and a string map. The model returns an Observable, and the view receives
 * the settlement entity, the commit result, or a list of DispatchTimeEntity.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SettlementContract {

    /**
     * 接口方法  请求参数写这里....
     */
    interface Model extends BaseModel{
        Observable<SettlementEntity> getSettlement(String actionName, Map<String, String> params);
        Observable<OrderCommitResultEntity> commitOrder(String actionName, Map<String, String> params);
        /**
         * Each list item holds a date period and its time list, the shape TimePickerView reads.
         */
        Observable<List<DispatchTimeEntity>> getDispatchTime(String actionName, Map<String, String> params);
    }

    /**
     * view接口
     */
    public interface View extends BaseView {
        void getSettlementSuccess(SettlementEntity settlementEntity);
        void commitOrderSuccess(OrderCommitResultEntity settlementEntity);
        void getDispatchTimeSuccess(List<DispatchTimeEntity> dispatchTimeList);
    }

    /**
     * Presenter
     */
    public abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getSettlement(String actionName, Map<String, String> params);
        public abstract void commitOrder(String actionName, Map<String, String> params);
        public abstract void getDispatchTime(String actionName, Map<String, String> params);
    }
}
