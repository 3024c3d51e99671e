/*
 * Holds six int counters from a statistics reply. A key that is missing or null reads as 0, so a
 * value of 0 cannot tell "none" apart from "not sent".
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class MemberInfoStatisticsEntity {
    /**
     * logisticsCount : 7
     * receiveGoodsCount : 0
     * couponCount : 23
     * waitSendGoodsCount : 1
     * anhaoCount : 800
     * unpaidOrderCount : 0
     */

    @SerializedName("logisticsCount")
    public int logisticsCount;
    @SerializedName("receiveGoodsCount")
    public int receiveGoodsCount;
    @SerializedName("couponCount")
    public int couponCount;
    @SerializedName("waitSendGoodsCount")
    public int waitSendGoodsCount;
    @SerializedName("anhaoCount")
    public int anhaoCount;
    @SerializedName("unpaidOrderCount")
    public int unpaidOrderCount;
}
