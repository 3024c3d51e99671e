/*
 * Gson-mapped promotion activity attached to a SKU. It carries a type, display texts, price
 * strings, an end time, a tool level, and an extras block with buy type and group-buy details,
 * along with gift data.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SkuPromotionActivity  implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("ad")
    public String ad;
    @SerializedName("text")
    public String text;
    @SerializedName("extras")
    public ExtrasEntity extras;

    @SerializedName("tips")
    public String tips;
    @SerializedName("priceCent")
    public String priceCent;

    @SerializedName("actId")
    public String actId;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("toolLevel")
    public int toolLevel;

    /**
     * Both a gift list and a single gift string are mapped. Each GiftsEntity element has no
     * fields, so only the number of gifts survives.
     */
    @SerializedName("gifts")
    public List<GiftsEntity> gifts;
    @SerializedName("name")
    public String name;
    @SerializedName("gift")
    public String gift;
    @SerializedName("price")
    public String price;
}
