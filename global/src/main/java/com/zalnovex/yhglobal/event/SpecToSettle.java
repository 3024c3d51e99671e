/*
 * Same shape as SpecAddCart: one count, set at construction, read through getCount().
 */
package com.zalnovex.yhglobal.event;

/**
 * 规格结算
 */
public class SpecToSettle {

    int count = 0;

    public SpecToSettle(int string) {
        count = string;
    }

    public int getCount() {
        return count;
    }
}
