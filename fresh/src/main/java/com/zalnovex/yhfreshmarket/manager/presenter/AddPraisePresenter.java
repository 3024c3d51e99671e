/*
 * Builds network tasks that post one id to like a product or a comment. Each method wraps the id
 * in a one-key JSON object and builds the URL from URLs.API_USER_LOGIN. It then hands the body,
 * the method name and the response class to NetApi.getPostNetTask.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.AddCommentPraiseBean;
import com.zalnovex.yhfreshmarket.manager.bean.AddPraiseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 添加点赞Presenter
 */
public class AddPraisePresenter {
    /**
     * 获取添加赞netTask
     *
     * @param productId 商品id
     * @return NetTask对象
     */
    public static NetTask getAddPraiseNetTask(long productId) {
        JsonObject js = new JsonObject();
        // The long id is written as a JSON string, so productId 42 goes out as {"productId":"42"}.
        js.addProperty("productId", String.valueOf(productId));
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, js.toString(), "zalnovex.mobile.global.member.praise.goods.add", AddPraiseBean.class);
    }
    /**
     * 获取添加评论赞netTask
     *
     * @param productId 评论id
     * @return NetTask对象
     */
    public static NetTask getAddCommentPraiseNetTask(long productId) {
        JsonObject js = new JsonObject();
        // The id goes out under the key commentId even though the parameter is named productId, so
        // 9 becomes {"commentId":"9"}.
        js.addProperty("commentId", String.valueOf(productId));
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, js.toString(), "zalnovex.mobile.global.member.praise.comment.add", AddCommentPraiseBean.class);
    }
}
