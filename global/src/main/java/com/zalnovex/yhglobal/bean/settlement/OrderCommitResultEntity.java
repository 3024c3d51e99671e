/*
 * Maps an order-commit reply: a code, msg and time envelope around a data list. Each DataBean in
 * the list carries one order's id, parent id, money, type and cancel timeout.
 */
package com.zalnovex.yhglobal.bean.settlement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderCommitResultEntity implements Serializable {

 
    /**
     * code is a String here, so compare it as text, not as a number.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("time")
    public int time;

    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        @SerializedName("cancelTimeOut")
        public int cancelTimeOut;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("orderMoney")
        public int orderMoney;
        @SerializedName("orderParentId")
        public long orderParentId;
        @SerializedName("orderType")
        public String orderType;
    }
}
