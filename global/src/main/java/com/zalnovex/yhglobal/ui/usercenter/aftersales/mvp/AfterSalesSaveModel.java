/*
 * Builds the save and return-product requests on the default API service with the
 * RxSchedulers.io_main transformer.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesSaveBean;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AfterSalesSaveModel implements AfterSalesSaveContract.Model {
    @Override
    public Observable<AfterSalesSaveBean> afterSalesSave(String pos, Map<String, String> map) {
        // Unlike the detail and list models, there is no HttpResultFunc map step here. The
        // service's observable already has the bean type, and whatever it emits goes to the
        // presenter as is.
        return Api.getDefaultService().afterSalesSave(pos, map)
                .compose(RxSchedulers.<AfterSalesSaveBean>io_main());
    }

    @Override
    public Observable<OrderReturnProductBean> getReturnProduct(String pos, Map<String, String> map) {
        return Api.getDefaultService().getReturnProduct(pos, map)
                .compose(RxSchedulers.<OrderReturnProductBean>io_main());
    }

}
