/*
 * Callbacks to like or unlike a comment at a list position.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

public interface ICancelPraise {
    void praise(long commentId, long userId, int position);
    void cancelPraise(long commentId, long userId, int position);
}
