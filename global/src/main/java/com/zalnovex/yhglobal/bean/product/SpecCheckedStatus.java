/*
 * Gson-mapped state of a chosen spec combination: product and goods ids, names, prices, stock,
 * type, image, marketable flag, buy limit and the spec name groups.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecCheckedStatus implements Serializable {

    @SerializedName("productId")
    public long productId;
    @SerializedName("goodsId")
    public long goodsId;
    @SerializedName("goodsName")
    public String goodsName;
    @SerializedName("productName")
    public String productName;
    @SerializedName("price")
    public String price;
    @SerializedName("priceYuan")
    public String priceYuan;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives, with a number becoming a Double
     * and a string staying a String.
     */
    @SerializedName("payPrice")
    public Object payPrice;
    @SerializedName("payPriceYuan")
    public Object payPriceYuan;
    @SerializedName("store")
    public int store;
    @SerializedName("productType")
    public int productType;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * Also Object, so a JSON object here becomes a generic map rather than SkuMapEntity values.
     */
    @SerializedName("skuMap")
    public Object skuMap;
    @SerializedName("marketable")
    public boolean marketable;
    @SerializedName("canBuyNum")
    public Long canBuyNum;
    @SerializedName("skuNames")
    public ArrayList<SkuNamesEntity> skuNames;
}
