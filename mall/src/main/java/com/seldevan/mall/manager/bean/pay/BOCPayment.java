/*
 * Serializable bean of one bank's web-pay form, with one getter and one setter per private field.
 * A caller fills it from the server's pay reply and reads each value back to build the form aimed
 * at url. The bean itself computes nothing.
 */
package com.seldevan.mall.manager.bean.pay;

/** Bank of China web-pay form fields (posted to url). */
public class BOCPayment implements java.io.Serializable {
    /**
     * Every value is a String, the amount and the dates included, so the form gets exactly what
     * was set, with no parsing, rounding or date formatting here.
     */
    private String curCode, merchantNo, orderAmount, orderNo, orderNote, orderTime, orderTimeoutDate, orderUrl, payType, signData, spMobile, url;

    public String getCurCode() { return curCode; }

    public void setCurCode(String curCode) { this.curCode = curCode; }

    public String getMerchantNo() { return merchantNo; }

    public void setMerchantNo(String merchantNo) { this.merchantNo = merchantNo; }

    public String getOrderAmount() { return orderAmount; }

    public void setOrderAmount(String orderAmount) { this.orderAmount = orderAmount; }

    public String getOrderNo() { return orderNo; }

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public String getOrderNote() { return orderNote; }

    public void setOrderNote(String orderNote) { this.orderNote = orderNote; }

    public String getOrderTime() { return orderTime; }

    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }

    public String getOrderTimeoutDate() { return orderTimeoutDate; }

    public void setOrderTimeoutDate(String orderTimeoutDate) { this.orderTimeoutDate = orderTimeoutDate; }

    public String getOrderUrl() { return orderUrl; }

    public void setOrderUrl(String orderUrl) { this.orderUrl = orderUrl; }

    public String getPayType() { return payType; }

    public void setPayType(String payType) { this.payType = payType; }

    /**
     * Holds the signature exactly as it was set; this bean never builds it or checks it against
     * the other fields.
     */
    public String getSignData() { return signData; }

    public void setSignData(String signData) { this.signData = signData; }

    public String getSpMobile() { return spMobile; }

    public void setSpMobile(String spMobile) { this.spMobile = spMobile; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
