/*
 * Builds the all-cities request by posting the caller's prepared data string under the area
 * getAllcity method, with the response parsed as SearchCitiesBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.city.SearchCitiesBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class SearchCityPresenter {
    public static NetTask getSearchCityNetTask(String data) {
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.fresh.area.getAllcity", SearchCitiesBean.class);
    }
}
