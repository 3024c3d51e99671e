/*
 * Gson-mapped red packet share data, with no logic: activity and packet ids, share title, text and
 * link, an ad string and an overTime value.
 */
package com.zalnovex.yhglobal.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacketBean implements Serializable {


    @SerializedName("actId")
    public String actId;
    @SerializedName("packetId")
    public String packetId;
    @SerializedName("shareTitle")
    public String shareTitle;
    @SerializedName("shareContent")
    public String shareContent;
    /**
     * Held as a primitive long, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("overTime")
    public long overTime;
    @SerializedName("ad")
    public String ad;
    @SerializedName("shareUrl")
    public String shareUrl;
}
