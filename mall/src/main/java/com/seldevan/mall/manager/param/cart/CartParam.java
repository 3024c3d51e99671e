/*
 * Request parameters that name only the delivery area, given as one string.
 */
package com.seldevan.mall.manager.param.cart;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A cart request for a delivery area (area codes joined by "_"). */
public class CartParam extends BaseParam {
    public String area;

    public void setArea(String area) { this.area = area; }
}
