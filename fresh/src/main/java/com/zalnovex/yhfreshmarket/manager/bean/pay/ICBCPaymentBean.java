/*
 * Holds a bank online-payment reply whose data object carries signed transaction fields and a url.
 * Gson fills ICBCPayment's private fields by their keys, and the getters return them unchanged. No
 * value is parsed or checked here. Keys are matched exactly, so renaming a field is harmless while
 * editing an annotation changes what is read.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类的介绍：工行网银支付
 */
public class ICBCPaymentBean extends ResponseBean implements Serializable {
    /**
     * The getters and setters are plain pass-throughs. A setter replaces a value with no check
     * that it still agrees with merSignMsg.
     */
    public class ICBCPayment implements Serializable {
        // 商户签名
        @SerializedName("merSignMsg")
        private String merSignMsg;
        // 接口版本
        @SerializedName("interfaceVersion")
        private String interfaceVersion;
        // 接口名称
        @SerializedName("interfaceName")
        private String interfaceName;
        /**
         * url has no descriptive comment like its siblings, and it is stored the same way, as a
         * raw string.
         */
        @SerializedName("url")
        private String url;
        // 交易数据
        @SerializedName("tranData")
        private String tranData;
        // 商户证书
        @SerializedName("merCert")
        private String merCert;
        // 渠道类型
        @SerializedName("clientType")
        private String clientType;

        public String getMerSignMsg() {
            return merSignMsg;
        }

        public void setMerSignMsg(String merSignMsg) {
            this.merSignMsg = merSignMsg;
        }

        public String getInterfaceVersion() {
            return interfaceVersion;
        }

        public void setInterfaceVersion(String interfaceVersion) {
            this.interfaceVersion = interfaceVersion;
        }

        public String getInterfaceName() {
            return interfaceName;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTranData() {
            return tranData;
        }

        public void setTranData(String tranData) {
            this.tranData = tranData;
        }

        public String getMerCert() {
            return merCert;
        }

        public void setMerCert(String merCert) {
            this.merCert = merCert;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

    }

    /**
     * This is null when the reply has no data key.
     */
    @SerializedName("data")
    public com.zalnovex.yhfreshmarket.manager.bean.pay.ICBCPaymentBean.ICBCPayment data;

}
