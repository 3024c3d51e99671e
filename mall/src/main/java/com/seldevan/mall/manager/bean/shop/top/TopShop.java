/*
 * Models a shop list reply. The JSON key data fills shop, and each mShop holds its scores and a
 * list of TopShopProduct. Each product carries a SkuPromotion, which carries an Amount.
 */
package com.seldevan.mall.manager.bean.shop.top;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopShop {
    @SerializedName("data")
    public List<mShop> shop;

    public class mShop {
        @SerializedName("shopId")
        public String shopId;

        @SerializedName("products")
        public List<TopShopProduct> products;

        @SerializedName("shopName")
        public String shopName;

        @SerializedName("avgPoint")
        public double avgPoint;

        @SerializedName("sumPoint")
        public double sumPoint;

        /**
         * Fills names with empty strings and scores with zero. products is not set here and stays
         * null until it is filled.
         */
        public mShop() {
            this.shopId = "";
            this.shopName = "";
            this.avgPoint = 0.0D;
            this.sumPoint = 0.0D;
        }
    }
}
