/*
 * Pairs an image key with its URL; GlobalGoodsDetail holds lists of these for goods and product
 * images.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.goods;

import java.io.Serializable;

public class ImageVo implements Serializable{
    public String imageKey;
    public String imageUrl;
}
