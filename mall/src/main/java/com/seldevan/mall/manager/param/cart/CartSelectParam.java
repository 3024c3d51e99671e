/*
 * Carries a productIds string for a cart selection request, on top of BaseParam's fields.
 */
package com.seldevan.mall.manager.param.cart;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CartSelectParam extends BaseParam {
    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String productIds;
}
