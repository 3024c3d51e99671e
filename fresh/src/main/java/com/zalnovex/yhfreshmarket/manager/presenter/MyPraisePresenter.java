/*
 * Builds the paged task for the products a member has praised, mapping the reply to MyPraiseBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**获取我的赞
 */
public class MyPraisePresenter {

    public static NetTask getMyPraiseNetTask(String memberId, int page, int pageSize){
        // memberId goes in as a string next to int paging keys, so ("42", 1, 10) gives
        // {"memberId":"42","pageIndex":1,"pageSize":10}.
        JsonObject js = new JsonObject();
        js.addProperty("memberId", memberId);
        js.addProperty("pageIndex", page);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return  NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.member.praise.goods.praiseproduct", MyPraiseBean.class);
    }
}
