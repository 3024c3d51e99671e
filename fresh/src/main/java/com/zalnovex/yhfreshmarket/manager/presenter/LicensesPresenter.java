/*
 * Builds one post task that sends the caller's JSON string with the product praise-add method name
 * and reads the reply as AddPraiseBean, as AddPraisePresenter.getAddPraiseNetTask does with a body
 * it builds.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.AddPraiseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description:营业执照
 */

public class LicensesPresenter {

    public static NetTask getDataNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.praise.goods.add", AddPraiseBean.class);
    }
}
