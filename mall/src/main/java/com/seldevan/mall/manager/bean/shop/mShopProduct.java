/*
 * Serializable wrapper whose only field, product, holds the mProduct page.
 */
package com.seldevan.mall.manager.bean.shop;

import java.io.Serializable;

/** The "data" of a shop goods search. */
public class mShopProduct implements Serializable {
    public mProduct product;
}
