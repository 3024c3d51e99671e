/*
 * Holds an image's URL and key from JSON, and each reads null when its key is absent.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品图片节点
 */
public class SkuImage implements Serializable {
    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("imageKey")
    public String imageKey;
}
