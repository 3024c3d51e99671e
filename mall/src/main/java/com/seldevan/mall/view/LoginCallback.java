/*
 * Only onLoginResult must be implemented; onUserInfoResult defaults to doing nothing.
 */
package com.seldevan.mall.view;

/** The login view's results: the login itself, then the member info. */
public interface LoginCallback {
    void onLoginResult(boolean success);

    default void onUserInfoResult(boolean isLogin) {
    }
}
