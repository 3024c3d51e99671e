/*
 * Models a peach-balance response. Data holds totals as strings, a description page URL, a paged
 * AllCoupons list of Coupon and a paged ChangDetail list of ChangDetailData. The field peachdata
 * is bound to the JSON key data through @SerializedName, so renaming the Java field leaves parsing
 * unchanged, but changing the annotation breaks it. Each list wrapper carries hasNext for paging.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CashCouponBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data peachdata;

    public class Data implements Serializable {
        @SerializedName("peachTot")
        public String peachTot;
        /**
         * hasCoupons is a String here, but PeachRecodeBean reads the same key as an object, so
         * each bean fits only one response shape.
         */
        @SerializedName("hasCoupons")
        public String hasCoupons;
        @SerializedName("peachFreeze")
        public String peachFreeze;
        @SerializedName("peachDescH5Url")
        public String peachDescH5Url;
        @SerializedName("allCoupons")
        public AllCoupons allCoupons;
        @SerializedName("changDetails")
        public ChangDetail changDetails;
    }

    /**
     * Wraps one page of change records, and hasNext tells whether more pages follow.
     */
    public class ChangDetail implements Serializable {
        @SerializedName("data")
        public List<ChangDetailData> data;
        @SerializedName("hasNext")
        public boolean hasNext;
    }

    public class ChangDetailData implements Serializable {
        @SerializedName("eventDesc")
        public String eventDesc;
        @SerializedName("eventNum")
        public String eventNum;
        @SerializedName("eventName")
        public String eventName;
        /**
         * peach is a long amount per change, while the Data totals are strings, so parse the
         * totals before comparing them.
         */
        @SerializedName("peach")
        public long peach;
        @SerializedName("ifFreeze")
        public boolean ifFreeze;
        @SerializedName("time")
        public String time;
    }

    public class AllCoupons implements Serializable {
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<Coupon> data;
        /**
         * count is a separate long total and is not derived from the size of data.
         */
        @SerializedName("count")
        public long count;
    }

    /**
     * Every numeric coupon field is long here, while GetCouponBean and MyCouponBean use int for
     * the same keys, so values copied across may need narrowing.
     */
    public class Coupon implements Serializable {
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
         * needPeach is a long cost, and nothing in this class checks it against peachTot.
         */
        @SerializedName("needPeach")
        public long needPeach;
        @SerializedName("isChang")
        public boolean isChang;

    }
}
