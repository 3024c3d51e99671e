/*
 * Builds the region-index request: the caller's already serialized data string is posted
 * unchanged, and the reply is parsed as a ProvinceBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.city.ProvinceBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class ProvincePresenter {

    public static NetTask getCityNetTask(String data) {
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, data, "zalnovex.mobile.fresh.area.index.get", ProvinceBean.class);
    }


}
