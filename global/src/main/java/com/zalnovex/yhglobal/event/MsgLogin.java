/*
 * Holds one login flag, set by the constructor and read through isLogin().
 */
package com.zalnovex.yhglobal.event;

public class MsgLogin {
    boolean isLogin;

    public MsgLogin(boolean isLogins) {
        isLogin = isLogins;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
