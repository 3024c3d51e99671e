/*
 * Builds the request that posts a new goods comment, nesting the text, the goods id and optional
 * extras under a "comment" key and expecting a ReplyCommentsBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.google.gson.JsonObject;

public class SubmitCommentsPresenter {
    public static NetTask getSubmitCommentsNetTask(String content, String id, String img, boolean isAddPoComment, long orderId) {
        JsonObject js = new JsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("comment", content);
        comment.addProperty("goodsId", id);
        // orderId and the isPo flag are sent only for this kind of comment; otherwise the orderId
        // argument is ignored.
        if (isAddPoComment) {
            comment.addProperty("orderId", orderId);
            comment.addProperty("isPo", true);
        }
        // Image keys are attached only when Utils.isNull(img) is false.
        if (!Utils.isNull(img)) {
            comment.addProperty("goodsImgKeys", img);
        }
        js.add("comment", comment);

        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.member.product.comment", ReplyCommentsBean.class);
    }
}
