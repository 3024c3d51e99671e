/*
 * Gson target for the makeup brand response: data holds popular brands, each with its recommended
 * products, and ordinary brands, each grouping sub-brand items. The field data has no
 * SerializedName, so it is matched by its field name. Each product mirrors the seckill product
 * fields and adds goodsId, a country flag, an explanation and review counts.
 */
package com.zalnovex.yhfreshmarket.manager.bean.makeup;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeUpBrandBean extends ResponseBean implements Serializable {
    private static final long serialVersionUID = -1512921709904111716L;

    public Data data;

    public class Data implements Serializable {

        /**
         * popularBrands fills mExplosionBrandList and brands fills mOrdinaryBrandList.
         */
        @SerializedName("popularBrands")
        public ArrayList<MakeupExplosionBrandBean> mExplosionBrandList;

        @SerializedName("brands")
        public ArrayList<MakeupOrdinaryBrandBean> mOrdinaryBrandList;
    }

    /**
     * 爆款品牌
     *
     */
    public class MakeupExplosionBrandBean implements Serializable {

        @SerializedName("brandId")
        public String brandId;

        @SerializedName("brandName")
        public String brandName;

        /**
         * The JSON key url becomes brandImgUrl, and popularProducts becomes the product list shown
         * under each brand.
         */
        @SerializedName("url")
        public String brandImgUrl;

        @SerializedName("popularProducts")
        public ArrayList<MakeupExplosionProductBean> recmdProductList;
    }

    /**
     * 普通品牌
     */
    public class MakeupOrdinaryBrandBean implements Serializable {

        @SerializedName("brandOutId")
        public String brandOutId;

        @SerializedName("brandOutName")
        public String brandOutName;

        /**
         * brandOutImgUrl is held in brandOutUrl; subBrands holds the sub-brand entries, each with
         * its own id, name, class id and url.
         */
        @SerializedName("brandOutImgUrl")
        public String brandOutUrl;

        @SerializedName("subBrands")
        public ArrayList<MpOdinaryBrandItemBean> odBrandItemList;
    }

    /**
     * One sub-brand under an ordinary brand; its url key fills brandUrl.
     */
    public class MpOdinaryBrandItemBean implements Serializable {

        @SerializedName("brandId")
        public String brandId;

        @SerializedName("brandName")
        public String brandName;

        @SerializedName("brandClassId")
        public String brandClassId;

        @SerializedName("url")
        public String brandUrl;
    }

    /**
     * 品牌下爆款推荐商品
     */
    public class MakeupExplosionProductBean implements Serializable {

        @SerializedName("productId")
        public String productId;

        @SerializedName("productName")
        public String productName;

        /**
         * price, mkPrice, payPrice and both crossed prices are float here, unlike the double
         * prices of SecKillProductBean.
         */
        @SerializedName("price")
        public float price;

        @SerializedName("mkPrice")
        public float mkPrice;

        @SerializedName("payPrice")
        public float payPrice;

        @SerializedName("store")
        public int store;

        /**
         * The bn key is stored in proBn.
         */
        @SerializedName("bn")
        public String proBn;

        @SerializedName("barCode")
        public String barCode;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("imageKey")
        public String imageKey;

        @SerializedName("activityId")
        public String activityId;

        @SerializedName("activityName")
        public String activityName;

        @SerializedName("activityStartTime")
        public String activityStartTime;

        @SerializedName("activityEndTime")
        public String activityEndTime;

        @SerializedName("secKillActivityId")
        public String secKillActivityId;

        @SerializedName("productType")
        public int productType;

        @SerializedName("crossedPrice")
        public float crossedPrice;

        @SerializedName("unCrosedPrice")
        public float unCrosedPrice;

        @SerializedName("brandId")
        public String brandId;

        /**
         * marketable and sysDate arrive as strings here, while SecKillProductBean reads them as
         * boolean and long.
         */
        @SerializedName("marketable")
        public String marketable;

        @SerializedName("sysDate")
        public String sysDate;

        @SerializedName("goodsId")
        public String goodsId;

        @SerializedName("countryFlag")
        public String countryFlag;

        @SerializedName("goodsExplain")
        public String goodsExplain;

        /**
         * praiseCount and commentCount are int here but String in HomeProductBean, so values can't
         * be copied between the two without conversion.
         */
        @SerializedName("praiseCount")
        public int praiseCount;

        @SerializedName("commentCount")
        public int commentCount;

        @SerializedName("produceCountry")
        public String produceCountry;
    }
}
