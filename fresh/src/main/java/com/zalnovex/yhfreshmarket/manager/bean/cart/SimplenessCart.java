/*
 * Light cart summary from the server: counts of item types and units plus a total price, without
 * the per-shop detail that Cart carries.
 */
package com.zalnovex.yhfreshmarket.manager.bean.cart;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;

public class SimplenessCart extends ResponseBean {

    public SimplenessData data;

    public class SimplenessData implements Serializable {

        public int totalType;
        public int totalQuantity;
        public int totalPrice;
    }

}
