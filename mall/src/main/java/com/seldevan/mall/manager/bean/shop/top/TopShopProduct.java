/*
 * Holds one product row inside a shop listing. It names its shop again through shopId and links to
 * its promotion details.
 */
package com.seldevan.mall.manager.bean.shop.top;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopShopProduct implements Serializable {
    @SerializedName("productId")
    public String productId;

    @SerializedName("shopId")
    public String shopId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("image")
    public String image;

    @SerializedName("skuPromotion")
    public SkuPromotion skuPromotion;

    /**
     * Only the four strings get empty defaults; skuPromotion stays null unless it is assigned.
     */
    public TopShopProduct() {
        this.productId = "";
        this.shopId = "";
        this.productName = "";
        this.image = "";
    }
}
