/*
 * Builds the share-reward request from up to three optional fields and posts it expecting a
 * ResponseBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class ShareGetPeachPresenter {
    //分享得桃子
    public static NetTask shareGetPeach(String shopId, String targetId, String type) {
        JsonObject js = new JsonObject();
        // Each field is added only when non-null, so absent values are left out of the body rather
        // than sent as null; e.g. only shopId "s1" gives {"shopId":"s1"}.
        if (shopId != null) {
            js.addProperty("shopId", shopId);
        }
        if (targetId != null) {
            js.addProperty("targetId", targetId);
        }
        if (type != null) {
            js.addProperty("type", type);
        }

        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.peach.share", ResponseBean.class);
    }
}
