/*
 * Supplies the express-detail stream from the default API service, mapped through HttpResultFunc
 * and then composed with the io_main transformer, in the same order as the return-mode model.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ExpressInfoModel implements ExpressInfoContract.Model {
    @Override
    public Observable<AfterSaleExpressInfoBean> getASExpressInfoDetail(String method, Map<String, String> inParams) {
        return Api.getDefaultService().getASExpressInfoDetail(method, inParams)
                .map(new HttpResultFunc<AfterSaleExpressInfoBean>())
                .compose(RxSchedulers.<AfterSaleExpressInfoBean>io_main());
    }
}
