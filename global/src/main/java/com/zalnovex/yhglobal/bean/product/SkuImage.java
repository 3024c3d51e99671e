package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * 商品图片节点
 */
public class SkuImage {
    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("imageKey")
    public String imageKey;
}
