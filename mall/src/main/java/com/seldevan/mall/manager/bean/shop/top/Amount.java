/*
 * Holds the money figures of a promotion as five doubles read from JSON keys of the same names.
 * SkuPromotion points to one through its amount field.
 */
package com.seldevan.mall.manager.bean.shop.top;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Amount implements Serializable {
    @SerializedName("total")
    public double total;

    @SerializedName("discount")
    public double discount;

    @SerializedName("orderDiscount")
    public double orderDiscount;

    @SerializedName("pay")
    public double pay;

    @SerializedName("bargin")
    public double bargin;

    /**
     * Sets every figure to zero, so an instance built here reads 0.0 for any figure that is never
     * assigned.
     */
    public Amount() {
        this.total = 0.0D;
        this.discount = 0.0D;
        this.orderDiscount = 0.0D;
        this.pay = 0.0D;
        this.bargin = 0.0D;
    }
}
