/*
 * Gson-mapped result of a payment call. It holds a success flag, a message and a payment method
 * name, along with the parent order id, total and discount amounts, pay time, and status and
 * method codes. Every field is public and read directly.
 */
package com.zalnovex.yhglobal.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResponseEntity implements Serializable {


    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("payMethodName")
    public String payMethodName;

    /**
     * Unlike its neighbours it has no SerializedName and starts as an empty string, so a freshly
     * built object never holds null here.
     */
    public String mdName="";//米豆类型 消费、返还
    /**
     * 订单父ID;
     */
    @SerializedName("orderParentId")
    public long orderParentId;
    /**
     * 总金额分
     */
    @SerializedName("totalPrice")
    public int totalPrice;
    /**
     * 总折扣
     */
    @SerializedName("totalDiscount")
    public int totalDiscount;
    /**
     * 订单支付时间
     */
    @SerializedName("payTime")
    public long payTime;
    /**
     * 支付状态
     */
    @SerializedName("payStatus")
    public int payStatus;
    /**
     * 支付方式
     */
    @SerializedName("paymentMethod")
    public int paymentMethod;

}
