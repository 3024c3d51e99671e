/*
 * Holds the bn, productId, barcode and goodsId values that Gson maps from keys of the same names,
 * reading both ids as long. The constructor stores the owning ZxingProductBean in a final field.
 */
package com.seldevan.mall.manager.bean.product;

import com.google.gson.annotations.SerializedName;

public class ZxingProductBean$ZProduct {
    @SerializedName("bn")
    public String bn;
    @SerializedName("productId")
    public long productId;
    @SerializedName("barcode")
    public String barcode;
    @SerializedName("goodsId")
    public long goodsId;
    final ZxingProductBean parent;

    public ZxingProductBean$ZProduct(ZxingProductBean bean) {
        parent = bean;
    }
}
