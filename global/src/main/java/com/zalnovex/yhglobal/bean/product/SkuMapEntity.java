/*
 * Gson-mapped entry for one SKU, used as the value type of the skuMap hash map in the product
 * detail entity. It carries ids, spec value ids, several price forms, stock and a buy limit.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SkuMapEntity implements Serializable {
    @SerializedName("actId")
    public Long actId;
    @SerializedName("productId")
    public Long productId;
    @SerializedName("productType")
    public String productType;
    @SerializedName("productSpecValueIds")
    public List<String> productSpecValueIds;
    /**
     * Kept as a string, unlike the Boolean flag of the same name in the product detail entity, so
     * any check must compare text.
     */
    @SerializedName("marketable")
    public String marketable;
    /**
     * Prices mix boxed Long fields with String fields. A missing key gives null, so callers must
     * check before unboxing or parsing.
     */
    @SerializedName("crossedPrice")
    public Long crossedPrice;
    @SerializedName("unCrossedPrice")
    public Long unCrossedPrice;
    @SerializedName("canBuyNum")
    public Long canBuyNum;
    @SerializedName("skuId")
    public Long skuId;
    @SerializedName("skuPic")
    public String skuPic;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("price")
    public String price;
    @SerializedName("priceYuan")
    public String priceYuan;
    @SerializedName("salePrice")
    public String salePrice;
    @SerializedName("salePriceYuan")
    public String salePriceYuan;
    @SerializedName("store")
    public Integer store;
}
