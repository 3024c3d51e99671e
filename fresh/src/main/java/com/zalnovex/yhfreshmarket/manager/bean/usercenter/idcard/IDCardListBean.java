/*
 * Gson model of a reply that lists identity-card records. Each record holds ids, a real name, a
 * card number, front and reverse images stored both as plain fields and as URLs, and a
 * privateIdCard string.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IDCardListBean extends ResponseBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the field type itself is Serializable.
     */
    @SerializedName("data")
    public ArrayList<IDCardInfo> data;

    public class IDCardInfo implements Serializable {
        @SerializedName("id")
        public long id;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("realName")
        public String realName;
        @SerializedName("idCard")
        public String idCard;
        /**
         * frontImg and reverseImg are bound to their own JSON keys, separate from frontImgUrl and
         * reverseImgUrl.
         */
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
    }
}
