/*
 * Describes one promotion on a product item: its texts, unit price, count and an Amount breakdown.
 * It is reached from TopShopProduct.skuPromotion.
 */
package com.seldevan.mall.manager.bean.shop.top;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkuPromotion implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("ad")
    public String ad;

    @SerializedName("toolCode")
    public String toolCode;

    @SerializedName("toolName")
    public String toolName;

    @SerializedName("price")
    public double price;

    @SerializedName("num")
    public int num;

    @SerializedName("amount")
    public Amount amount;

    /**
     * Texts start empty and numbers start at zero, but amount starts null, so callers must check
     * it before reading any figure.
     */
    public SkuPromotion() {
        this.name = "";
        this.ad = "";
        this.toolCode = "";
        this.toolName = "";
        this.price = 0.0D;
        this.num = 0;
        this.amount = null;
    }
}
