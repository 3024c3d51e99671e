/*
 * Serializable list item; prices and times stay strings as received, while store is an int.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/** A product listed in a home column (prices as the server sends them, in yuan). */
public class LanmuProduct implements Serializable {
    public String id, name, image, shopId, shopName, productBN, payPrice, price, begintime, endtime;
    public int store;
    public boolean marketable;
}
