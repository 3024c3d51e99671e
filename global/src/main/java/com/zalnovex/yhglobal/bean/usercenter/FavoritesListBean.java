/*
 * Maps a page of favourite products: count, pageNumber and size sit beside the data list at the
 * top level, and each list entry becomes a PraiseProduct.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoritesListBean extends PageEntity implements Serializable{

    /**
     * count : 7
     * pageNumber : 1
     * size : 15
     */

    @SerializedName("count")
    public long count;
    @SerializedName("pageNumber")
    public long pageNumber;
    @SerializedName("data")
    public List<PraiseProduct> data;
    @SerializedName("size")
    public long size;

    /**
     * The prices are double because the sample 0.96 has a fractional part; with a long field, Gson
     * would reject that value.
     */
    public class PraiseProduct {
        /**
         * productId : 18372
         * price : 0.96
         * umpPrice : 0.96
         * memberId : 709
         * goodsId : 26681
         */
        @SerializedName("productId")
        public long productId;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("price")
        public double price;
        @SerializedName("productName")
        public String productName;
        @SerializedName("umpPrice")
        public double umpPrice;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("goodsId")
        public long goodsId;
        //fake field
        public boolean isPraise = false;
    }
}
