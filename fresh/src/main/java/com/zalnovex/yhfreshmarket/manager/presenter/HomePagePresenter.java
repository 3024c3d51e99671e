/*
 * Builds post tasks for the home page data and the appliance channel data. Both forward the
 * caller's JSON string and parse the reply into HomePageBean, so the two screens share one
 * response shape.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description: 首页数据Presenter
 */

public class HomePagePresenter {

    /**
     * 获取首页数据NetTask
     * @return NetTask对象
     * @param json
     */
    public static NetTask getHomePageData(String json){
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), json, "zalnovex.mobile.fresh.index.complexInfo.get", HomePageBean.class);
    }
    /**
     * 获取家电频道数据NetTask
     * @return NetTask对象
     * @param json
     */
    public static NetTask getHomePageElectricData(String json){
        // Differs from getHomePageData only in the method name.
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), json, "zalnovex.mobile.fresh.jiadian.complexInfo.get", HomePageBean.class);
    }

}
