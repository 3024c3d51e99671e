/*
 * Parameters for removing cart entries, with an area and an entry type alongside BaseParam's
 * fields.
 */
package com.seldevan.mall.manager.param.cart;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CartRemoveParam extends BaseParam {
    public String productIds;
    public String area;

    /**
     * Although the accessor name is singular, it reads and writes the productIds field.
     */
    public String getProductId() {
        return productIds;
    }

    public void setProductId(String productId) {
        this.productIds = productId;
    }

    /**
     * Starts as "goods" unless setType replaces it.
     */
    public String type = "goods";

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
