/*
 * Click callbacks for the location fragments: CityFragment calls onCityItemClick,
 * SearchCityFragment calls onSearchItemClick, both with a province and a city name, and
 * ProvicenFragment passes the listener to its adapter.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.city.CityDataBean;

import java.util.ArrayList;

public interface IChooseCityView {
    /** 切换省/全部/当前 */
    void onProvinceItemClick( String provinceName, boolean isAllOrCurrent,
            ArrayList<CityDataBean> cities);
    /** 切换城市 */
    void onCityItemClick(String provinceName,String cityName);
    /** 切换搜索列表item */
    void onSearchItemClick(String provinceName,String cityName);
}
