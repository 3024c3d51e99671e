/*
 * Plain holder carrying one product id; the constructor overwrites the 0 default.
 */
package com.zalnovex.yhglobal.event;

/**
 * 首页通知加入购物车
 */

public class HomePageAddToCart {

    public long productId = 0;

    public HomePageAddToCart(long p) {
        this.productId = p;
    }
}
