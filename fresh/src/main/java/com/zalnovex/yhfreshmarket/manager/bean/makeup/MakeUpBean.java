/*
 * Maps the makeup channel response from JSON, through Gson field names, into one "data" object
 * that holds three lists: carousel entries, ad strips and products. Each list element is an
 * inner-class instance, and removeAllData empties the lists in place so the bean can be reused
 * without replacing the list objects.
 */
package com.zalnovex.yhfreshmarket.manager.bean.makeup;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 彩妆频道封装实体类
 */
public class MakeUpBean extends ResponseBean implements Serializable {
    /**
     * The nested classes declare no serialVersionUID of their own.
     */
    private static final long serialVersionUID = -2849059859968394169L;

    /**
     * Stays null when the response has no "data" key, so readers must check it before touching the
     * lists.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Inner class that is not static; the nested product, ad and carousel beans each hold a
     * reference to the outer bean.
     */
    public class Data implements Serializable {

        /**
         * Each list stays null, not empty, if its key is absent from the JSON, which is why
         * removeAllData checks each one separately.
         */
        @SerializedName("chars")
        public ArrayList<MakeUpChars> chars;

        @SerializedName("ads")
        public ArrayList<MakeUpAds> ads;

        @SerializedName("products")
        public ArrayList<MakeUpProducts> products;
    }

    /**
     * 轮播图实体类
     */
    public class MakeUpChars implements Serializable {
        @SerializedName("adImg")
        public String adImg;

        @SerializedName("adName")
        public String adName;

        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("id")
        public String id;

        /**
         * pointType and searchWords appear in MakeUpAds under the same keys, and both classes keep
         * them as raw Strings.
         */
        @SerializedName("pointType")
        public String pointType;

        @SerializedName("productId")
        public String productId;

        @SerializedName("searchWords")
        public String searchWords;
    }

    /**
     * 广告条实体类
     */
    public class MakeUpAds implements Serializable {
        @SerializedName("adImg")
        public String adImg;

        @SerializedName("adName")
        public String adName;

        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("id")
        public String id;

        @SerializedName("pointType")
        public String pointType;

        @SerializedName("searchWords")
        public String searchWords;

        @SerializedName("type")
        public String type;

        @SerializedName("beginTime")
        public String beginTime;

        @SerializedName("endTime")
        public String endTime;

        /**
         * sort is a String here, unlike the int sort used in the homepage beans, so it does not
         * order numerically.
         */
        @SerializedName("sort")
        public String sort;
    }

    /**
     * 产品实体类
     */
    public class MakeUpProducts implements Serializable {

        @SerializedName("activityEndTime")
        public String activityEndTime;

        @SerializedName("activityId")
        public String activityId;

        @SerializedName("activityName")
        public String activityName;

        @SerializedName("activityStartTime")
        public String activityStartTime;

        @SerializedName("barCode")
        public String barCode;

        @SerializedName("bn")
        public String bn;

        @SerializedName("brandid")
        public String brandid;

        /**
         * Prices are float, matching HomeProductBean but not SecKillProductBean.
         */
        @SerializedName("crossedPrice")
        public float crossedPrice;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("marketable")
        public String marketable;

        /**
         * Primitive fields such as this price fall back to 0 when the key is missing, so a zero
         * price cannot be told apart from an absent one.
         */
        @SerializedName("mkPrice")
        public float mkPrice;

        @SerializedName("payPrice")
        public float payPrice;

        @SerializedName("price")
        public float price;

        @SerializedName("productId")
        public String productId;

        @SerializedName("productName")
        public String productName;

        @SerializedName("productType")
        public int productType;

        @SerializedName("seckillActivityId")
        public String seckillActivityId;

        /**
         * Being an int, a missing key reads as 0, the same as a 0 sent by the server.
         */
        @SerializedName("store")
        public int store;

        /**
         * The annotation string must match the response key exactly as spelled; any mismatch
         * leaves this float at 0 without an error.
         */
        @SerializedName("unCrosedPrice")
        public float unCrosedPrice;
    }
    
    /**
     * Clears chars, ads and products; any of them missing from the response is skipped.
     */
    public void removeAllData() {
		// Clears the existing lists rather than nulling them, so any code holding these same list
		// objects sees them empty afterwards, and a later refill can reuse them.
		if (data != null) {
			if (data.chars != null) data.chars.clear();
			if (data.ads != null) data.ads.clear();
			if (data.products != null) data.products.clear();
		}
	}
}
