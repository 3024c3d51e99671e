/*
 * Builds the task listing goods still waiting for a comment, sending only paging under a nested
 * "query" object.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class MyNotCommentsPresenter {

    public static NetTask getDataNetTask(int page, int pageSize){
        // Uses the same pageNumber and size keys as MyCommentsPresenter but sends no memberId. For
        // example, page 1 and size 20 give {"query":{"pageNumber":1,"size":20}}.
        JsonObject js1 = new JsonObject();
        js1.addProperty("pageNumber", page);
        js1.addProperty("size", pageSize);
        JsonObject js = new JsonObject();
        js.add("query", js1);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.member.product.goodsForComment", MyNotCommentBean.class);
    }

}
