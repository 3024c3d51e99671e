/*
 * Holds a postal-bank payment reply: a plain text, its signature, a transaction name and a url.
 * Gson fills PSBCPayment's private fields from their keys. Plain and Signature are capitalised in
 * JSON, and the annotations must keep that case.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类的介绍：邮政银行支付
 */
public class PSBCPaymentBean extends ResponseBean implements Serializable {
    public class PSBCPayment implements Serializable {
        // 明文
        @SerializedName("Plain")
        private String Plain;
        // 签名
        @SerializedName("Signature")
        private String Signature;
        // 交易名称
        @SerializedName("transName")
        private String transName;
        @SerializedName("url")
        private String url;

        public String getPlain() {
            return Plain;
        }

        /**
         * The parameter is lower case and the field capitalised, so the bare assignment reaches
         * the field. The setter below does the same.
         */
        public void setPlain(String plain) {
            Plain = plain;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public String getTransName() {
            return transName;
        }

        public void setTransName(String transName) {
            this.transName = transName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * This is null when the reply has no data key.
     */
    @SerializedName("data")
    public com.zalnovex.yhfreshmarket.manager.bean.pay.PSBCPaymentBean.PSBCPayment data;

}
