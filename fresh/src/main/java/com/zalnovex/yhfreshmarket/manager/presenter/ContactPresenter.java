/*
 * Builds one post task that requests an authentication token for the given member.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ContactServiceBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 联系人列表网络请求类
 */

public class ContactPresenter {

    /**
     * 获取Token信息
     */
    public static NetTask getTokenNetTask(String userId, String name) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        JsonObject json = new JsonObject();
        // The user id and name go out as given under memberId and userName, and the reply is read
        // as ContactServiceBean.
        json.addProperty("memberId",userId);
        json.addProperty("userName",name);
        return NetApi.getPostNetTask(url, json.toString(), "zalnovex.mobile.global.member.rcloud.authRCloud", ContactServiceBean.class);
    }

}
