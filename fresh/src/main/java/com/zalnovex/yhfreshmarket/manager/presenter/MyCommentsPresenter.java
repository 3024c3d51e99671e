/*
 * Builds the task that lists a member's own comments, nesting the filter and paging fields under a
 * "query" object.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * 我的评论
 */
public class MyCommentsPresenter {

    public static NetTask getMyCommentsNetTask(String memberId, String refType, int page, int pageSize) {
        JsonObject js1 = new JsonObject();
        js1.addProperty("memberId", memberId);
        js1.addProperty("refType", refType);
        js1.addProperty("pageNumber", page);
        js1.addProperty("size", pageSize);
        // commentListSize is sent as the string "3", not as a number like the paging fields above.
        js1.addProperty("commentListSize","3");

        // The fields end up wrapped. For example, page 2 and size 10 give
        // {"query":{...,"pageNumber":2,"size":10,"commentListSize":"3"}}.
        JsonObject js = new JsonObject();
        js.add("query", js1);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.product.commentListForMember", MyCommentsBean.class).setNetMethod(0);
    }
}
