/*
 * Builds the popular-brand task, passing the caller's params unchanged and mapping the reply to
 * MakeUpBrandBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class MakeUpBrandPresenter {

    public static NetTask getMakeUpBrandDataNetTask(String params) {
        // Calls URLs.getURL("") instead of using the API_USER_LOGIN key, and applies
        // setNetMethod(0).
        return NetApi.getPostNetTask(URLs.getURL(""), params, "zalnovex.mobile.global.popular.brand.get", MakeUpBrandBean.class).setNetMethod(0);
    }
}
