/*
 * Builds post tasks that load product comments page by page and the comments under a dynamic
 * message. The product comment methods nest their paging fields inside a "query" object and choose
 * the method name from memberId. The dynamic-comment task nests its fields inside "msgQuery" and
 * adds reply ids only when they are given.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.product.Comments;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.google.gson.JsonObject;

/**
 * Description: 评论列表网络请求类
 */
public class CommentsPresenter {

    /**
     * 评论列表接口
     *
     * @param goodId     商品id
     * @param pageNumber 页码
     * @param pageSize   每页数量
     * @return
     */
    public static NetTask getLoadMoreCommentsNetTask(String goodId, String memberId, int pageSize, int pageNumber) {

        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodId);
        json.addProperty("pageNumber", pageNumber);
        // The page size goes out under the key size. For example, goods "88", page 2 and size 10
        // give {"query":{"goodsId":"88","pageNumber":2,"size":10,"refType":1}}.
        json.addProperty("size", pageSize);
        json.addProperty("refType", 1);

        JsonObject json2 = new JsonObject();
        json2.add("query", json);
        String params = json2.toString();
        String method;
        // When Utils.isNull(memberId) is false the commentList method is used; otherwise the
        // commentAllList method is used.
        if (!Utils.isNull(memberId)) {
            method = "zalnovex.mobile.global.member.product.commentList";
        } else {
            method = "zalnovex.mobile.global.member.product.commentAllList";
        }
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, method, Comments.class);
    }

    /**
     * 评论列表接口
     *
     * @param goodId     商品id
     * @param pageNumber 页码
     * @param pageSize   每页数量
     * @return
     */
    public static NetTask getLoadMoreCommentsNetTask(String goodId, String memberId, int pageSize, int pageNumber, boolean isSecret) {

        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodId);
        json.addProperty("pageNumber", pageNumber);
        json.addProperty("size", pageSize);
        json.addProperty("refType", 1);

        JsonObject json2 = new JsonObject();
        json2.add("query", json);
        String params = json2.toString();
        String method;
        if (!Utils.isNull(memberId)) {
            method = "zalnovex.mobile.global.member.product.commentList";
        } else {
            method = "zalnovex.mobile.global.member.product.commentAllList";
        }
        // The body and the method choice match the four-argument overload. The only difference is
        // that isSecret is passed as the last argument to NetApi.getPostNetTask.
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, method, Comments.class, isSecret);
    }

    /**
     * 获取动态下的评论Task
     *
     * @param msgKey          动态id
     * @param processType     1.获取新数据 2分页
     * @param lastCommentId   最后一条id
     * @param targetCommentId 目标查询回复id
     */
    public static NetTask getDynamicCommentsNetTask(String msgKey, int processType, String lastCommentId, String targetCommentId) {

        JsonObject js1 = new JsonObject();
        js1.addProperty("processType", processType);
        js1.addProperty("msgKey", msgKey);
        // Each optional id is added only when Utils.isEmpty reports it non-empty, so a call with
        // both ids empty sends just processType and msgKey.
        if (!Utils.isEmpty(lastCommentId)) {
            js1.addProperty("lastCommentId", lastCommentId);
        }
        if (!Utils.isEmpty(targetCommentId)) {
            js1.addProperty("targetCommentId", targetCommentId);
        }

        JsonObject js = new JsonObject();
        // The fields are wrapped under msgQuery, for example
        // {"msgQuery":{"processType":2,"msgKey":"k1","lastCommentId":"c9"}}.
        js.add("msgQuery", js1);
        URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.msg.msgShow");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), js.toString(), "zalnovex.mobile.global.msg.msgShow", MyCommentsBean.class);
    }

}
