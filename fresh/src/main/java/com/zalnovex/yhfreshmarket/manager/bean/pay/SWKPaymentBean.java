/*
 * Maps this bank's payment answer onto ResponseBean, with the form's url and field values nested
 * under data and passed on as raw strings.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

/** The answer of trade.pay for this bank: the fields of the form posted to the bank's page. */
public class SWKPaymentBean extends ResponseBean {
    public SWKPayment data;

    /**
     * Besides amount and orderId it carries callback and notify addresses, a timeout, pushTimes
     * and a mac. Nothing here checks or converts them, so the form receives exactly what the
     * server sent.
     */
    public static class SWKPayment {
        public String url;
        public String amount;
        public String callbackUrl;
        public String custom;
        public String mac;
        public String merId;
        public String notifyUrl;
        public String orderId;
        public String pushTimes;
        public String timeout;
        public String v;

        public String getUrl() { return url; }
        public String getAmount() { return amount; }
        public String getCallbackUrl() { return callbackUrl; }
        public String getCustom() { return custom; }
        public String getMac() { return mac; }
        public String getMerId() { return merId; }
        public String getNotifyUrl() { return notifyUrl; }
        public String getOrderId() { return orderId; }
        public String getPushTimes() { return pushTimes; }
        public String getTimeout() { return timeout; }
        public String getV() { return v; }
    }
}
