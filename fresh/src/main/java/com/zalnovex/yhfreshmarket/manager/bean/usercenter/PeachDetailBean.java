/*
 * Models a peach-balance response like CashCouponBean but without the description URL. Data
 * carries string totals, a string hasCoupons, a paged AllCoupons list of Coupon and a paged
 * ChangDetail list of ChangDetailData, with peachdata bound to the JSON key data. These nested
 * types are distinct classes from the same-named ones in CashCouponBean and PeachRecodeBean, so
 * instances cannot pass between the beans without copying.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeachDetailBean extends ResponseBean implements Serializable{

    /**
     * The Java field name differs from the JSON key, and only the annotation links them.
     */
    @SerializedName("data")
    public Data peachdata;

    public class Data implements Serializable {
        @SerializedName("peachTot")
        public String peachTot;
        /**
         * hasCoupons is a String here, while PeachRecodeBean expects an object under the same key,
         * so pick the bean that matches the response.
         */
        @SerializedName("hasCoupons")
        public String hasCoupons;
        @SerializedName("peachFreeze")
        public String peachFreeze;
        @SerializedName("allCoupons")
        public AllCoupons allCoupons;
        @SerializedName("changDetails")
        public ChangDetail changDetails;
    }

    public class ChangDetail implements Serializable{
        @SerializedName("data")
        public List<ChangDetailData> data;
        /**
         * hasNext tells whether another page of change records exists.
         */
        @SerializedName("hasNext")
        public boolean hasNext;
    }
    public class ChangDetailData implements Serializable{
        @SerializedName("eventDesc")
        public String eventDesc;
        @SerializedName("eventNum")
        public String eventNum;
        @SerializedName("eventName")
        public String eventName;
        /**
         * peach is a long per change, while peachTot and peachFreeze are strings, so parse the
         * totals before any arithmetic.
         */
        @SerializedName("peach")
        public long peach;
        @SerializedName("ifFreeze")
        public boolean ifFreeze;
        @SerializedName("time")
        public String time;
    }
    public class AllCoupons implements Serializable{
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<Coupon> data;
        /**
         * count is a separate long total and is not computed from the data list.
         */
        @SerializedName("count")
        public long count;

    }

    /**
     * Every numeric coupon field is long here, wider than the int fields used for the same keys in
     * MyCouponBean.
     */
    public class Coupon implements Serializable{
        @SerializedName("type")
        public long type;
        @SerializedName("info")
        public String info;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("name")
        public String name;
        @SerializedName("discount")
        public long discount;
        /**
         * The times are primitive long, so a missing key leaves 0 rather than null.
         */
        @SerializedName("effectEndTime")
        public long effectEndTime;
        @SerializedName("code")
        public String code;
        @SerializedName("couponStatus")
        public long couponStatus;
        @SerializedName("amount")
        public long amount;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("peachChangTime")
        public String peachChangTime;
        /**
         * needPeach is a long cost, and nothing here checks it against the balance.
         */
        @SerializedName("needPeach")
        public long needPeach;
        @SerializedName("isChang")
        public boolean isChang;

    }
}
