/*
 * Maps this bank's payment answer onto ResponseBean, with the bank form's address and values
 * nested under data.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

/** The answer of trade.pay for this bank: the fields of the form posted to the bank's page. */
public class BOCOMPaymentBean extends ResponseBean {
    /**
     * Check isSuccess() before reading this; the fields are passed on as raw strings.
     */
    public BOCOMPayment data;

    public static class BOCOMPayment {
        public String url;
        public String orderDate;
        public String orderNo;
        public String merchNo;

        public String getUrl() { return url; }
        public String getOrderDate() { return orderDate; }
        public String getOrderNo() { return orderNo; }
        public String getMerchNo() { return merchNo; }
    }
}
