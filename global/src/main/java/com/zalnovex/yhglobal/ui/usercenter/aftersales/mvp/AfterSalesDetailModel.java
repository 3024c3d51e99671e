/*
 * Builds the detail request from the default API service and composes it with the
 * RxSchedulers.io_main transformer.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AfterSalesDetailModel implements AfterSalesDetailContract.Model {
    @Override
    public Observable<AfterSalesDetailBean> getAfterSalesDetail(String pos, Map<String, String> map) {
        // pos and map reach the service unchanged, and HttpResultFunc converts each emission into
        // the AfterSalesDetailBean the View expects.
        return Api.getDefaultService().getAfterSalesDetail(pos, map)
                .map(new HttpResultFunc<AfterSalesDetailBean>())
                .compose(RxSchedulers.<AfterSalesDetailBean>io_main());
    }
}
