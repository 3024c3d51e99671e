/*
 * Serializable bean of one bank's web-pay form, with a getter and a setter for each private field.
 * Values go in and come out unchanged, and url is kept with them as the form's target.
 */
package com.seldevan.mall.manager.bean.pay;

/** China Construction Bank web-pay form fields (posted to url). */
public class CCBPayment implements java.io.Serializable {
    /**
     * The fields keep upper-case names, so their accessors read getBRANCHID, setPAYMENT and so on
     * rather than camel case; PAYMENT is text, not a number.
     */
    private String BRANCHID, CURCODE, MAC, MERCHANTID, ORDERID, PAYMENT, POSID, TXCODE, TYPE, url;

    public String getBRANCHID() { return BRANCHID; }

    public void setBRANCHID(String BRANCHID) { this.BRANCHID = BRANCHID; }

    public String getCURCODE() { return CURCODE; }

    public void setCURCODE(String CURCODE) { this.CURCODE = CURCODE; }

    /**
     * The MAC is stored exactly as it was set and is never computed or checked here.
     */
    public String getMAC() { return MAC; }

    public void setMAC(String MAC) { this.MAC = MAC; }

    public String getMERCHANTID() { return MERCHANTID; }

    public void setMERCHANTID(String MERCHANTID) { this.MERCHANTID = MERCHANTID; }

    public String getORDERID() { return ORDERID; }

    public void setORDERID(String ORDERID) { this.ORDERID = ORDERID; }

    public String getPAYMENT() { return PAYMENT; }

    public void setPAYMENT(String PAYMENT) { this.PAYMENT = PAYMENT; }

    public String getPOSID() { return POSID; }

    public void setPOSID(String POSID) { this.POSID = POSID; }

    public String getTXCODE() { return TXCODE; }

    public void setTXCODE(String TXCODE) { this.TXCODE = TXCODE; }

    public String getTYPE() { return TYPE; }

    public void setTYPE(String TYPE) { this.TYPE = TYPE; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
