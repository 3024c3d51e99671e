/*
 * Groups the model, view and presenter contracts for the payment screen: loading pay info, paying,
 * fetching the pay result and fetching a red packet. Each request is keyed by an action name and a
 * string parameter map. The Model returns an rx Observable per request, and PayPresenter
 * subscribes to it and hands the entity to the View callback of the matching name.
 */
package com.zalnovex.yhglobal.ui.settlement.mvp;

import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public class PayContract{

    /**
     * 接口方法  请求参数写这里....
     */
    interface Model extends BaseModel{
        Observable<PayInfoEntity> loadPayInfo(String actionName, Map<String, String> params);
        Observable<PayResultEntity> pay(String actionName, Map<String, String> params);
        Observable<PayResponseEntity> getResult(String actionName, Map<String, String> params);
        Observable<RedPacketBean> getPaiedPacket(String actionName, Map<String, String> params);
    }

    /**
     * view接口
     */
    public interface View extends BaseView {
        void loadPayInfoSuccess(PayInfoEntity settlementEntity);
        void paySuccess(PayResultEntity settlementEntity);
        void getResultSuccess(PayResponseEntity settlementEntity);
        void getPaiedPacketSuccess(RedPacketBean settlementEntity);
    }

    /**
     * Presenter
     */
    static abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void loadPayInfo(String actionName, Map<String, String> params);
        public abstract void pay(String actionName, Map<String, String> params);
        public abstract void getResult(String actionName, Map<String, String> params);
        public abstract void getPaiedPacket(String actionName, Map<String, String> params);
    }
}
