/*
 * Builds the logout request: the caller's data string is posted unchanged under the member logout
 * method, and the reply is read as a plain ResponseBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class SettingsPresenter {

    public static NetTask loginOutNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data, "zalnovex.mobile.global.member.login.logout",
                ResponseBean.class);
    }
}
