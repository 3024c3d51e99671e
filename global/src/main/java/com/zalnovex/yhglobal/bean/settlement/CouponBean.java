/*
 * Models a coupon reply as two Gson-mapped lists of the same Coupon type, split by the
 * availableItems and unableItems keys. Either list is null when its key is absent from the JSON.
 */
package com.zalnovex.yhglobal.bean.settlement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable{


    @SerializedName("availableItems")
    public ArrayList<Coupon> availableItems;
    @SerializedName("unableItems")
    public ArrayList<Coupon> unableItems;


    /**
     * This is a non-static inner class, so code that builds one needs an enclosing CouponBean
     * (couponBean.new Coupon()). Java serialization of a Coupon also writes that enclosing
     * instance.
     */
    public class Coupon implements Serializable {
        @SerializedName("amount")
        public long amount;
        @SerializedName("code")
        public String code;
        @SerializedName("cpnsName")
        public String cpnsName;
        @SerializedName("discount")
        public long discount;
        @SerializedName("effectEndTime")
        public long effectEndTime;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("info")
        public String info;
        @SerializedName("name")
        public String name;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("couponStatus")
        public int couponStatus;
        @SerializedName("type")
        public String type;
    }
}
