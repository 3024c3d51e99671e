/*
 * Names a goods entry and one specific product for a cart collect request, adding both ids to
 * BaseParam's fields.
 */
package com.seldevan.mall.manager.param.cart;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CartCollectParam extends BaseParam {

    public String goodsId;
    public String productId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
