/*
 * Plain holder with public fields; unlike the other card-pay form beans it is not Serializable.
 */
package com.seldevan.mall.manager.bean.pay;

/** Card-pay (YS) web form fields, posted to url (pay_url is where the bank returns). */
public class YSPayment {
    public String url, pay_url, v, merId, orderId, amount, custom, mac, notifyUrl, pushTimes, timeout;
}
