/*
 * Holds a single count, set by the constructor and read through getCount().
 */
package com.zalnovex.yhglobal.event;

/**
 * 规格添加到购物车
 */
public class SpecAddCart {

    int count = 0;

    public SpecAddCart(int string) {
        count = string;
    }

    public int getCount() {
        return count;
    }
}
