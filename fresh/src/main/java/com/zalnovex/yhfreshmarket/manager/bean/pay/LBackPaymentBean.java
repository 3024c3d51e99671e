/*
 * Maps this bank's payment answer onto ResponseBean. Unlike the other bank answers, its form
 * fields sit under paykey rather than data.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

/** The answer of trade.pay for this bank: the fields of the form posted to the bank's page. */
public class LBackPaymentBean extends ResponseBean {
    public LBackPayment paykey;

    /**
     * Holds the raw url, plain text and signature exactly as given.
     */
    public static class LBackPayment {
        public String url;
        public String plain;
        public String signature;
        public String transName;

        public String getUrl() { return url; }
        public String getPlain() { return plain; }
        public String getSignature() { return signature; }
        public String getTransName() { return transName; }
    }
}
