/*
 * Builds post tasks that withdraw a like from a product or from a comment. The product variant
 * forwards a caller-built JSON string, while the comment variant builds its own one-key body.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.AddCommentPraiseBean;
import com.zalnovex.yhfreshmarket.manager.bean.CancelPraiseBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 取消点赞
 */

public class CancelPraisePresenter {

    public static NetTask getCancelPraiseNetTask(String params, int position){
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,"zalnovex.mobile.global.member.praise.goods.cancel", CancelPraiseBean.class);
    }

    public static NetTask getCancelCommentPraiseNetTask(long position){
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        JsonObject js = new JsonObject();
        // The long id is written as a string, so 7 becomes {"commentId":"7"}. The reply is read as
        // AddCommentPraiseBean, the class the add-comment-like task also uses.
        js.addProperty("commentId", String.valueOf(position));
        return NetApi.getPostNetTask(url, js.toString(),"zalnovex.mobile.global.member.praise.comment.cancel", AddCommentPraiseBean.class);
    }

}
