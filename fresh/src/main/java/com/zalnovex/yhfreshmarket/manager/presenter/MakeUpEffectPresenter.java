/*
 * Builds one network task that posts the caller's params to the API_USER_LOGIN address and maps
 * the efficacy-category reply to MakeUpEffectBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.makeup.MakeUpEffectBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class MakeUpEffectPresenter {

    public static NetTask getMakeUpEffectNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.goods.efficacy.categories.get", MakeUpEffectBean.class);
    }
}
