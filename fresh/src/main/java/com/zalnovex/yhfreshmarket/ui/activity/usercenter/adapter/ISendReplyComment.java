/*
 * Callbacks to send a reply to a comment and to open the not-commented products screen.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

public interface ISendReplyComment {
    public void sendReplyComments(long commentId, long topicPraiseId, String trim);
    public void startNotCommentsActivity();
}
