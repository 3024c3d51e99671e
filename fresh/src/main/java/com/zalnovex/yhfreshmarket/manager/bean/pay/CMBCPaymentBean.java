/*
 * Maps this bank's payment answer onto ResponseBean, with the fields of the bank's form nested
 * under data. url is where the form goes, and the rest are the values posted there, including
 * signature.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

/** The answer of trade.pay for this bank: the fields of the form posted to the bank's page. */
public class CMBCPaymentBean extends ResponseBean {
    public CMBCPayment data;

    /**
     * A plain holder: each getter returns its field unchanged, and amount, date and expireTimeSpan
     * stay text with no parsing or checking here.
     */
    public static class CMBCPayment {
        public String url;
        public String amount;
        public String billNo;
        public String branchID;
        public String coNo;
        public String date;
        public String expireTimeSpan;
        public String merchantPara;
        public String merchantUrl;
        public String signature;

        public String getUrl() { return url; }
        public String getAmount() { return amount; }
        public String getBillNo() { return billNo; }
        public String getBranchID() { return branchID; }
        public String getCoNo() { return coNo; }
        public String getDate() { return date; }
        public String getExpireTimeSpan() { return expireTimeSpan; }
        public String getMerchantPara() { return merchantPara; }
        public String getMerchantUrl() { return merchantUrl; }
        public String getSignature() { return signature; }
    }
}
