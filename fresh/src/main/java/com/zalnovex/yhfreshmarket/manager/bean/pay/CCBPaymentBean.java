/*
 * Holds a bank payment reply whose data object uses upper-case keys. Gson fills CCBPayment's
 * private fields by exact key case, and the getters hand them on. Every value is a String, so the
 * amount and codes pass through unchanged.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CCBPaymentBean extends ResponseBean implements Serializable {

    public class CCBPayment implements Serializable {
        /**
         * Each key must match the JSON case exactly, so "branchid" would not fill this field.
         */
        @SerializedName("BRANCHID")
        private String BRANCHID;
        @SerializedName("CURCODE")
        private String CURCODE;
        /**
         * The MAC is stored and returned unchanged. This class neither builds nor checks it.
         */
        @SerializedName("MAC")
        private String MAC;
        @SerializedName("MERCHANTID")
        private String MERCHANTID;
        @SerializedName("ORDERID")
        private String ORDERID;

        @SerializedName("PAYMENT")
        private String PAYMENT;

        @SerializedName("POSID")
        private String POSID;
        @SerializedName("TXCODE")
        private String TXCODE;
        @SerializedName("TYPE")
        private String TYPE;

        /**
         * Only this key is lower case, unlike the rest of the object.
         */
        @SerializedName("url")
        private String url;

        public String getBRANCHID() {
            return BRANCHID;
        }

        /**
         * The parameter's case differs from the field's, so a bare assignment reaches the field
         * without this. Renaming the parameter to BRANCHID would make it assign to itself. The
         * other setters follow the same pattern.
         */
        public void setBRANCHID(String bRANCHID) {
            BRANCHID = bRANCHID;
        }

        public String getCURCODE() {
            return CURCODE;
        }

        public void setCURCODE(String cURCODE) {
            CURCODE = cURCODE;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String mAC) {
            MAC = mAC;
        }

        public String getMERCHANTID() {
            return MERCHANTID;
        }

        public void setMERCHANTID(String mERCHANTID) {
            MERCHANTID = mERCHANTID;
        }

        public String getORDERID() {
            return ORDERID;
        }

        public void setORDERID(String oRDERID) {
            ORDERID = oRDERID;
        }

        public String getPAYMENT() {
            return PAYMENT;
        }

        public void setPAYMENT(String pAYMENT) {
            PAYMENT = pAYMENT;
        }

        public String getPOSID() {
            return POSID;
        }

        public void setPOSID(String pOSID) {
            POSID = pOSID;
        }

        public String getTXCODE() {
            return TXCODE;
        }

        public void setTXCODE(String tXCODE) {
            TXCODE = tXCODE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String tYPE) {
            TYPE = tYPE;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * This is null when the reply has no data key, so check it before calling any getter.
     */
    @SerializedName("data")
    public com.zalnovex.yhfreshmarket.manager.bean.pay.CCBPaymentBean.CCBPayment data;

}
