/*
 * Builds post tasks for listing and deleting ID card records, both forwarding the caller's JSON
 * string and reading the reply as IDCardListBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description: 身份证Presenter
 */

public class IDCardPresenter {

    public static NetTask getIDCardListNetTask(String params) {

        // setNetMethod(0) is called on the built task and its NetTask result is returned, as in
        // the delete task below.
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.certification.getByMemberId", IDCardListBean.class).setNetMethod(0);
    }

    public static NetTask getDelIDCardNetTask(String params) {

        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.certification.del", IDCardListBean.class).setNetMethod(0);
    }
}
