/*
 * Wraps a login response whose Data gives the accessToken, secret and memberId, plus a
 * requireCaptcha flag.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean extends ResponseBean implements Serializable{
    @SerializedName("data")
    public Data data;
    public class Data implements Serializable{
        @SerializedName("secret")
        public String secret;
        @SerializedName("requireCaptcha")
        public boolean requireCaptcha;
        @SerializedName("accessToken")
        public String accessToken;
        /**
         * memberId is a primitive long, so it reads 0 when the key is absent.
         */
        @SerializedName("memberId")
        public long memberId;
    }

}
