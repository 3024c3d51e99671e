/*
 * Holds captcha state read with Gson: flags for whether image and SMS captchas are needed, a login
 * flag, two int values and a sessionId.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class SmsCaptchaEntity {
    /**
     * needImageCaptcha : true
     * expiry : 1895
     * needSmsCaptcha : true
     * imageCaptchaUrl : /usercentercore-wap/auth/
     * login : false
     * smsSurplusSecond : 54
     */

    @SerializedName("needImageCaptcha")
    public boolean needImageCaptcha;
    @SerializedName("expiry")
    public int expiry;
    @SerializedName("needSmsCaptcha")
    public boolean needSmsCaptcha;
    @SerializedName("imageCaptchaUrl")
    public String imageCaptchaUrl;
    @SerializedName("login")
    public boolean login;
    @SerializedName("smsSurplusSecond")
    public int smsSurplusSecond;
    /**
     * sessionId is absent from the sample, so it stays null unless the reply includes it.
     */
    @SerializedName("sessionId")
    public String sessionId;
}
