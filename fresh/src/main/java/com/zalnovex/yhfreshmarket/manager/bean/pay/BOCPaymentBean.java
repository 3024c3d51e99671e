/*
 * Holds a bank payment reply: the shared response fields come from ResponseBean, and the payment
 * details sit under data. Gson fills the private fields of the nested BOCPayment through their
 * annotations. The caller then reads them through getters to build the payment request. Every
 * value is a String, including the amount and the times, so nothing is parsed or reformatted
 * between the reply and the getters.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BOCPaymentBean extends ResponseBean implements Serializable {

    /**
     * The fields are private and reached only through plain getter and setter pairs. No setter
     * checks or converts its input, so a value set here replaces what the server sent with no
     * validation.
     */
    public class BOCPayment implements Serializable {
        @SerializedName("curCode")
        private String curCode;
        @SerializedName("merchantNo")
        private String merchantNo;
        /**
         * The amount is kept as a String, so its decimal format passes through exactly as
         * received, with no float rounding.
         */
        @SerializedName("orderAmount")
        private String orderAmount;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("orderNote")
        private String orderNote;
        @SerializedName("orderTime")
        private String orderTime;
        @SerializedName("orderTimeoutDate")
        private String orderTimeoutDate;
        @SerializedName("orderUrl")
        private String orderUrl;
        @SerializedName("payType")
        private String payType;
        /**
         * The signature is stored and returned as is. Nothing in this class computes or checks it.
         */
        @SerializedName("signData")
        private String signData;
        @SerializedName("spMobile")
        private String spMobile;
        @SerializedName("url")
        private String url;

        public String getCurCode() {
            return curCode;
        }

        public void setCurCode(String curCode) {
            this.curCode = curCode;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNote() {
            return orderNote;
        }

        public void setOrderNote(String orderNote) {
            this.orderNote = orderNote;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderTimeoutDate() {
            return orderTimeoutDate;
        }

        public void setOrderTimeoutDate(String orderTimeoutDate) {
            this.orderTimeoutDate = orderTimeoutDate;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSignData() {
            return signData;
        }

        public void setSignData(String signData) {
            this.signData = signData;
        }

        public String getSpMobile() {
            return spMobile;
        }

        public void setSpMobile(String spMobile) {
            this.spMobile = spMobile;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The nested type is named in full, though the simple name BOCPayment would resolve too. It is
     * null when the reply lacks a data key.
     */
    @SerializedName("data")
    public com.zalnovex.yhfreshmarket.manager.bean.pay.BOCPaymentBean.BOCPayment data;

}
