/*
 * Serializable bean of a card-pay web form, with one getter and one setter per private field. A
 * caller reads every value and posts them to url. Callback and notify addresses travel as plain
 * strings with the rest.
 */
package com.seldevan.mall.manager.bean.pay;

/** Card-pay web form fields (posted to url). */
public class SWKPayment implements java.io.Serializable {
    /**
     * Every value is a String, amount, timeout and pushTimes included, so nothing is parsed or
     * validated; the upper-case V gives the accessors getV and setV.
     */
    private String amount, callbackUrl, custom, mac, merId, notifyUrl, orderId, pushTimes, timeout, url, V;

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getCallbackUrl() { return callbackUrl; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }

    public String getCustom() { return custom; }

    public void setCustom(String custom) { this.custom = custom; }

    /**
     * The mac is stored exactly as it was set and is never computed or checked here.
     */
    public String getMac() { return mac; }

    public void setMac(String mac) { this.mac = mac; }

    public String getMerId() { return merId; }

    public void setMerId(String merId) { this.merId = merId; }

    public String getNotifyUrl() { return notifyUrl; }

    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getPushTimes() { return pushTimes; }

    public void setPushTimes(String pushTimes) { this.pushTimes = pushTimes; }

    public String getTimeout() { return timeout; }

    public void setTimeout(String timeout) { this.timeout = timeout; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getV() { return V; }

    public void setV(String V) { this.V = V; }
}
