/*
 * Builds the two list-screen requests from the default API service. Each is mapped through
 * HttpResultFunc to its bean type and composed with RxSchedulers.io_main, and pos and map reach
 * the service unchanged.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AfterSalesListModel implements AfterSalesListContract.Model {
    @Override
    public Observable<AfterSalesListBean> getAfterSalesList(String pos, Map<String, String> map) {
        return Api.getDefaultService().getAfterSalesList(pos, map)
                .map(new HttpResultFunc<AfterSalesListBean>())
                .compose(RxSchedulers.<AfterSalesListBean>io_main());
    }

    @Override
    public Observable<AfterSaleApplyCancelBean> cancelAfterSaleApply(String pos, Map<String, String> map) {
        // Same pipeline as getAfterSalesList; only the service endpoint and the result type
        // differ.
        return Api.getDefaultService().cancelAfterSaleApply(pos, map)
                .map(new HttpResultFunc<AfterSaleApplyCancelBean>())
                .compose(RxSchedulers.<AfterSaleApplyCancelBean>io_main());
    }
}
