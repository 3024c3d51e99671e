/*
 * Maps coupons nested two levels deep: the outer data key holds a Data object, and that object's
 * own count, pageNumber, size and data list carry the page. The sample values above therefore
 * belong to Data, not to the outer bean, and Data is a non-static inner class.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponBean extends PageEntity implements Serializable {

    /**
     * count : 0
     * pageNumber : 1
     * size : 15
     */

    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("count")
        public int count;
        @SerializedName("pageNumber")
        public int pageNumber;
        @SerializedName("size")
        public int size;
        @SerializedName("data")
        public List<CouponBean.Coupon> data;
    }
}
