/*
 * Callback that opens the comment screen for one product.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

public interface IStartNewComment {
     void startNewCommentActivity(String goodsId, String goodsImgUrl, String goodsName);
}
