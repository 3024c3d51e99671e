// Stand-in for the Umeng social SDK (4.x): sign-in/share handler of the chat platform (friends or moments).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }
}
