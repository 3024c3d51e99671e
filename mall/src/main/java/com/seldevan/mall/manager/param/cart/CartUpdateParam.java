/*
 * Request parameters for one cart change, tied to the cart state named by md5CartInfo.
 */
package com.seldevan.mall.manager.param.cart;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A cart change: a product's quantity in an area; md5CartInfo names the cart state the change applies to. */
public class CartUpdateParam extends BaseParam {
    public String area, productId, md5CartInfo;
    /**
     * This is an Integer, so a change with no quantity set keeps it null rather than 0; the setter
     * accepts null as well.
     */
    public Integer quantity;

    public void setArea(String area) { this.area = area; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setMd5CartInfo(String md5CartInfo) { this.md5CartInfo = md5CartInfo; }

    public void setQuantity(Integer quantity) { this.quantity = quantity; }
}
