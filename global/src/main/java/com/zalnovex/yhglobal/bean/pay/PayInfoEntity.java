/*
 * Gson maps a payment response onto these public fields: a token with its sign, a status code, a
 * timeout end time kept as a string, and a list of trade objects. Each trade object carries its
 * own amounts, sign and codes. Nothing converts or checks values, and absent keys leave ints and
 * longs at 0 and references at null.
 */
package com.zalnovex.yhglobal.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayInfoEntity implements Serializable {


    @SerializedName("payToken")
    public String payToken;
    @SerializedName("status")
    public int status;
    @SerializedName("timeoutEndTime")
    public String timeoutEndTime;
    @SerializedName("tokenSign")
    public String tokenSign;
    /**
     * Null, not an empty list, when the key is missing, so check before iterating.
     */
    @SerializedName("tradeObjectList")
    public List<TradeObjectListBean> tradeObjectList;

    /**
     * Serializable, like its outer class, so a PayInfoEntity with a
     * non-empty tradeObjectList can be Java-serialized.
     */
    public static class TradeObjectListBean implements Serializable {


        /**
         * Typed Object, so Gson yields a String, Double, Boolean, list or map depending on the
         * JSON value.
         */
        @SerializedName("callbackUrl")
        public Object callbackUrl;
        @SerializedName("discountTotal")
        public String discountTotal;
        @SerializedName("orderName")
        public String orderName;
        @SerializedName("orderType")
        public int orderType;
        @SerializedName("paymentTotal")
        public String paymentTotal;
        @SerializedName("realDiscountTotal")
        public String realDiscountTotal;
        @SerializedName("realPaymentTotal")
        public String realPaymentTotal;
        @SerializedName("sign")
        public String sign;
        @SerializedName("tradeCode")
        public String tradeCode;
        /**
         * A long, unlike timeoutEndTime, which stays a String.
         */
        @SerializedName("tradeCreateTime")
        public long tradeCreateTime;
        @SerializedName("tradeNos")
        public String tradeNos;
        @SerializedName("tradeStatus")
        public int tradeStatus;
        @SerializedName("tradeType")
        public int tradeType;
    }
}
