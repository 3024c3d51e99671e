/*
 * Response holder for a member's counts: coupons, logistics entries, unpaid orders and orders
 * waiting to be sent. Each is an int, so one that is never filled stays at zero.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

public class MemberInfoStatisticsBean extends ResponseBean {


    public class Data{

    	@SerializedName("couponCount")
        public int couponCount;
    	@SerializedName("logisticsCount")
        public int logisticsCount;
    	@SerializedName("unpaidOrderCount")
        public int unpaidOrderCount;
    	@SerializedName("waitSendGoodsCount")
        public int waitSendGoodsCount;
    }
    public Data data;
}
