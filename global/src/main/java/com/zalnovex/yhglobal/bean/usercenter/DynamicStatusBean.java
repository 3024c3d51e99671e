/*
 * Carries four boolean switches and their counts; two of the counts are int and two are Object.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicStatusBean implements Serializable{

    /**
     * umpActivity : true
     * logistics : true
     * order : true
     * activity : true
     * logisticsCount : null
     * umpActivityCount : 0
     * orderCount : 0
     * activityCount : null
     */

    @SerializedName("umpActivity")
    public boolean umpActivity;
    @SerializedName("logistics")
    public boolean logistics;
    @SerializedName("order")
    public boolean order;
    @SerializedName("activity")
    public boolean activity;
    /**
     * As an Object, this field keeps a JSON null as null, as in the sample. The int counts read a
     * null or missing value as 0, and a number here arrives as a Double.
     */
    @SerializedName("logisticsCount")
    public Object logisticsCount;
    @SerializedName("umpActivityCount")
    public int umpActivityCount;
    @SerializedName("orderCount")
    public int orderCount;
    @SerializedName("activityCount")
    public Object activityCount;
}
