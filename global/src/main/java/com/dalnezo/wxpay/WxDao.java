/*
 * Builds the chat app's PayReq from the JSON token that the gateway returned and sends it through
 * the chat SDK. The constructor creates the API object and registers the app id once, so every
 * later pay call reuses that registration.
 */
package com.dalnezo.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/** Hands a chat-app payment (the gateway's pay token) to the chat app. */
public class WxDao {
    private final IWXAPI mApi;
    private final String mAppId;

    public WxDao(Context context, String appId) {
        mAppId = appId;
        // Registration happens at construction, before any pay call can be made.
        mApi = WXAPIFactory.createWXAPI(context, appId);
        mApi.registerApp(appId);
    }

    public boolean pay(JSONObject token) {
        PayReq req = new PayReq();
        // Fields are copied from the token's lower-case keys. appid falls back to the id this
        // object was built with, and any other missing key becomes an empty string.
        req.appId = token.optString("appid", mAppId);
        req.partnerId = token.optString("partnerid");
        req.prepayId = token.optString("prepayid");
        req.nonceStr = token.optString("noncestr");
        req.timeStamp = token.optString("timestamp");
        req.packageValue = token.optString("package");
        req.sign = token.optString("sign");
        // The returned value only says whether the request was handed to the chat app, not whether
        // the payment succeeded.
        return mApi.sendReq(req);
    }
}
