/*
 * Maps a third-party login reply: the token fields are strings, memberId is a long, verifyMobile
 * is an int and neadBindMobile is a boolean.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class ThirdLoginEntity {
    /**
     * memberId : 812
     * verifyMobile : 0
     * neadBindMobile : true
     */

    @SerializedName("paswd")
    public String paswd;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("secret")
    public String secret;
    @SerializedName("memberId")
    public long memberId;
    @SerializedName("verifyMobile")
    public int verifyMobile;
    /**
     * The key is matched exactly as it is spelled here, and any other spelling leaves this field
     * false.
     */
    @SerializedName("neadBindMobile")
    public boolean neadBindMobile;
}
