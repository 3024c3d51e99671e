/*
 * Serializable bean whose getters and setters each map onto one private field. url is the form's
 * target and the other fields are the values sent, so nothing here is derived or checked.
 */
package com.seldevan.mall.manager.bean.pay;

/** Bank of Communications web-pay form fields (posted to url). */
public class BOCOMPayment implements java.io.Serializable {
    private String merchNo, orderDate, orderNo, url;

    public String getMerchNo() { return merchNo; }

    public void setMerchNo(String merchNo) { this.merchNo = merchNo; }

    public String getOrderDate() { return orderDate; }

    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }

    public String getOrderNo() { return orderNo; }

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
