/*
 * Builds the request that posts a reply to an existing comment. The reply text, the replied-to
 * comment id and the goods id go into a nested "comment" object, with commentType and
 * commentRefType fixed as strings, and the serialized body is posted expecting a
 * ReplyCommentsBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class ReplyCommentsPresenter {
    public static NetTask getReplyCommentsNetTask(String content, String id, String goodsId) {
        JsonObject js = new JsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("comment", content);
        comment.addProperty("forCommentId", id);
        comment.addProperty("goodsId", goodsId);
        comment.addProperty("commentType", "11");
        comment.addProperty("commentRefType", "1");
        js.add("comment", comment);

        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.member.product.commentReply", ReplyCommentsBean.class);
    }
}
