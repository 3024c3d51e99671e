/*
 * Gson model of a registration reply whose success depends only on the nested data.result flag,
 * because isSuccess is overridden without calling the inherited version.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;

    /**
     * Returns false when the data block is missing, which avoids a NullPointerException. Otherwise
     * the result flag decides, so code and message do not affect the outcome.
     */
    @Override
    public boolean isSuccess() {
        return data != null && data.result;
    }

    public class Data implements Serializable {
        @SerializedName("code")
        public String code;

        @SerializedName("message")
        public String message;

        @SerializedName("result")
        public boolean result;

        @SerializedName("captchaImageUrl")
        public String captchaImageUrl;
    }
}
