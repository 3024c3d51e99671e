/*
 * Serializable holder for the one product id to buy, set only through its constructor.
 */
package com.zalnovex.yhglobal.bean.product;

import java.io.Serializable;

public class BuyProductEntity implements Serializable {

    public long productId = 0;

    public BuyProductEntity(long productId) {
        this.productId = productId;
    }

}
