/*
 * Field-less marker object; receivers act on its type, since it carries nothing.
 */
package com.zalnovex.yhglobal.event;

/**
 * 关闭登录页面
 */
public class MsgCloseLogin {
    public MsgCloseLogin() {
    }

}
