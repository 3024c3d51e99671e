/*
 * Serializable bean of one bank's web-pay form, with a getter and a setter for each private field.
 * A caller copies each value into the form posted to url, and nothing is derived here.
 */
package com.seldevan.mall.manager.bean.pay;

/** China Merchants Bank web-pay form fields (posted to url). */
public class CMBCPayment implements java.io.Serializable {
    /**
     * Every value is a String, amount and date included, so they reach the form with no number or
     * date formatting.
     */
    private String amount, billNo, branchID, coNo, date, expireTimeSpan, merchantPara, merchantUrl, signature, url;

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getBillNo() { return billNo; }

    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getBranchID() { return branchID; }

    public void setBranchID(String branchID) { this.branchID = branchID; }

    public String getCoNo() { return coNo; }

    public void setCoNo(String coNo) { this.coNo = coNo; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    /**
     * The expiry span is kept as text exactly as it was set; no unit conversion or range check is
     * done here.
     */
    public String getExpireTimeSpan() { return expireTimeSpan; }

    public void setExpireTimeSpan(String expireTimeSpan) { this.expireTimeSpan = expireTimeSpan; }

    public String getMerchantPara() { return merchantPara; }

    public void setMerchantPara(String merchantPara) { this.merchantPara = merchantPara; }

    public String getMerchantUrl() { return merchantUrl; }

    public void setMerchantUrl(String merchantUrl) { this.merchantUrl = merchantUrl; }

    /**
     * The signature is stored as it was set and is never computed or checked against the other
     * fields.
     */
    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
