/*
 * Builds the two return-mode request streams from the default API service, each mapped through
 * HttpResultFunc and then composed with the RxSchedulers io_main transformer.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleReturnBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ChooseReturnGoodsModeModel implements ChooseReturnGoodsModeContract.Model {
    @Override
    public Observable<AfterSaleReturnBean> getReturnGoodsMode(String method, Map<String, String> inParams) {
        // The response goes through HttpResultFunc before the transformer is applied, and every
        // model method in this document keeps this map-then-compose order, so a new endpoint
        // should follow it.
        return Api.getDefaultService().getReturnGoodsMode(method, inParams)
                .map(new HttpResultFunc<AfterSaleReturnBean>())
                .compose(RxSchedulers.<AfterSaleReturnBean>io_main());
    }

    @Override
    public Observable<AfterSaleReturnBean> addReturnGoodsMode(String method, Map<String, String> inParams) {
        return Api.getDefaultService().addReturnGoodsMode(method, inParams)
                .map(new HttpResultFunc<AfterSaleReturnBean>())
                .compose(RxSchedulers.<AfterSaleReturnBean>io_main());
    }
}
