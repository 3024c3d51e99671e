/*
 * Builds the flat string map sent with each API request. Device fields are fixed once at class
 * load. Each call then adds the method name, the JSON params, an offset timestamp with its
 * Secrt.secrt value, an optional business area and one-shot tap data. When the user is logged in,
 * it also adds an access token signed through secretPrams. secretPrams reads the timestamp string
 * that the same call has just stored, so it must run after that step.
 */
package com.zalnovex.yhglobal.api;

import android.os.Build;
import android.support.annotation.NonNull;

import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.common.baseapp.BaseApplication;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.net.Secrt;
import com.zalnovex.yhglobal.utils.ChannelUtils;
import com.zalnovex.yhglobal.utils.Installation;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public final class ApiParamBuild {

    /**
     * Offset in milliseconds added to the device clock before stamping; with 0 the raw clock value
     * is sent.
     */
    public static long timestamp = 0;
    private static String timestampStr = "";
    /**
     * Filled once in the static block; each call copies it, so keys added per request never end up
     * in it.
     */
    private static Map<String, String> defaultFeildMap = new HashMap<>();

    static {
        // Width and height are joined as W*H, for example 1080*1920.
        defaultFeildMap.put("screen", DisplayUtil.getScreenWidth(BaseApplication.getAppContext()) + "*"
                + DisplayUtil.getScreenHeight(BaseApplication.getAppContext()));
        defaultFeildMap.put("source", "android");
        defaultFeildMap.put("phoneModel", Build.MANUFACTURER + "_" + Build.MODEL);
        defaultFeildMap.put("systemVersion", Build.VERSION.RELEASE);
        // Must match the version text written into the signature string in secretPrams.
        defaultFeildMap.put("version", "4.1.2");
        defaultFeildMap.put("versionCode", "72");
        defaultFeildMap.put("eCode", Installation.getEcode());
        defaultFeildMap.put("uuId", Installation.getID());
        defaultFeildMap.put("uCode", Installation.getUcode());
        defaultFeildMap.put("mChannel", ChannelUtils.getChannel(BaseApplication.getAppContext()));
    }

    public static Map<String, String> buildParamFeildMap(String method, String strParamJson) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(defaultFeildMap);

        paramMap.put("method", method);
        paramMap.put("params", strParamJson);

        // With an offset of 500 and a clock of 1000, the timestamp is 1500; that value is both
        // sent and passed to Secrt.secrt.
        long time = timestamp + System.currentTimeMillis();
        timestampStr = String.valueOf(time);
        paramMap.put("timestamp", timestampStr);
        String eCode = defaultFeildMap.get("eCode");
        String uCode = defaultFeildMap.get("uCode");
        String secrt = Secrt.secrt(time, eCode, uCode);
        paramMap.put("secrt", secrt);

        // A value of -1 means no business area is set, so the key is left out.
        if (SuperApplicationLike.bizId != -1) {
            paramMap.put("bizId",String.valueOf(SuperApplicationLike.bizId));
        }

        paramMap.put("phm",Build.MODEL);
        // Point data is sent only when x and y are both non-empty; clearing biData afterwards
        // makes it go with one request only.
        if (BaseApplication.biData != null && !Utils.isEmpty(BaseApplication.biData.get("x"))
                && !Utils.isEmpty(BaseApplication.biData.get("y"))) {
            paramMap.put("point", BaseApplication.biData.get("x") + "X" + BaseApplication.biData.get("y"));
            paramMap.put("dip", "1");
            paramMap.put("url", BaseApplication.biData.get("pageName"));
            paramMap.put("ref", BaseActivity.instance.getClass().getSimpleName());
            BaseApplication.biData.clear();
        }


        // secretPrams returns the same map after adding sign, so accessToken is put in after
        // signing.
        if (UserInfoManager.getInstance().isLogin()){
            secretPrams(paramMap).put("accessToken", UserInfoManager.getInstance().getToken());
        }



        return paramMap;
    }


    private static Map<String, String> secretPrams(@NonNull Map<String, String> params) {
        // The text is the secret, then accessToken, method, version, timestamp and params as
        // key=value pairs with no separators, then the secret again.
        StringBuffer signSB = new StringBuffer();
        signSB.append(UserInfoManager.getInstance().getSecret());

        signSB.append("accessToken=");
        signSB.append(UserInfoManager.getInstance().getToken());

        signSB.append("method=");
        signSB.append(params.get("method"));

        signSB.append("version=");
        signSB.append("4.1.2");

        signSB.append("timestamp=");
        signSB.append(timestampStr);

        signSB.append("params=");
        signSB.append(params.get("params"));

        signSB.append(UserInfoManager.getInstance().getSecret());

        String sign = Secrt.sign(UserInfoManager.getInstance().getSecret(), signSB.toString());
        params.put("sign", sign);

        return params;
    }

}
