/*
 * Carries a consignee's ID-card details from the server: front and reverse image values, each with
 * a separate URL field, plus two ID-number strings. Gson maps each field from its annotated key
 * and leaves any missing one null.
 */
package com.zalnovex.yhfreshmarket.manager.bean.addresslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货人身份证信息
 */
public class GetIdCardBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("frontImg")
        public String frontImg;
        @SerializedName("reverseImg")
        public String reverseImg;
        @SerializedName("frontImgUrl")
        public String frontImgUrl;
        @SerializedName("reverseImgUrl")
        public String reverseImgUrl;
        @SerializedName("privateIdCard")
        public String privateIdCard;
        @SerializedName("idCard")
        public String idCard;
    }
}
