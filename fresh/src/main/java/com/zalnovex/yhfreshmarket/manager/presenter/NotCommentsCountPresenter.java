/*
 * Builds the comment-detail count task, mapping the reply to NotCommentCountBean. It takes no
 * arguments.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class NotCommentsCountPresenter {

    public static NetTask getMyCommentsNetTask(){
        // An empty JsonObject serialises to "{}", so the body carries no fields.
        // PersonalPresenter.getCommentCountModelNetTask posts to the same method name with caller
        // params and without setNetMethod(0).
        JsonObject js = new JsonObject();
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.member.order.commentDetail", NotCommentCountBean.class).setNetMethod(0);
    }
}
