/*
 * Wraps a coupon list response split into availableItems and unableItems, both lists of the same
 * Items type. Each item holds amount, code, status, discount, validity times and names, plus an
 * ischeck flag that starts false.
 */
package com.zalnovex.yhfreshmarket.manager.bean.settlement;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCouponBean extends ResponseBean implements Serializable{
    @SerializedName("data")
    public Data data;
    public class Items implements Serializable{
        public int amount;
	    public String code;
	    public int couponStatus;
        public int discount;
        /**
         * Both validity times are boxed Long, so either may be null when absent; unbox with a
         * check.
         */
        public Long effectEndTime;
        public Long effectStartTime;
        public String info;
        public String name;
        public String shopName;
        public int type;
        public boolean ischeck = false;

    }
    public class Data implements Serializable{
        @SerializedName("availableItems")
        public List<Items> availableItems;
        @SerializedName("unableItems")
        public List<Items> unableItems;
    }
}
