/*
 * Wraps one product entry that Gson maps from the product key, and keeps a final reference to the
 * ZxingProductBean passed to its constructor.
 */
package com.seldevan.mall.manager.bean.product;

import com.google.gson.annotations.SerializedName;

public class ZxingProductBean$Data {
    @SerializedName("product")
    public ZxingProductBean$ZProduct product;
    final ZxingProductBean parent;

    public ZxingProductBean$Data(ZxingProductBean bean) {
        parent = bean;
    }
}
