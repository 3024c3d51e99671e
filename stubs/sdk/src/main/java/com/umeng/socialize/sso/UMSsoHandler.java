// Stand-in for the Umeng social SDK (4.x): a platform sign-in handler; no platform app answers here.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UMSsoHandler {
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(0x5A00);
    private final int mRequestCode = NEXT_CODE.getAndIncrement();
    private String mTargetUrl;

    public int getRequestCode() {
        return mRequestCode;
    }

    /** Results of the platform's sign-in activity; none is ever started, so there is nothing to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void addToSocialSDK() {
        SocializeConfig.addHandler(this);
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }
}
