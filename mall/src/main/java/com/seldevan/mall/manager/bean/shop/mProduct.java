/*
 * Serializable search page, reached through mShopProduct.product, that bundles the goods with
 * their Facet.
 */
package com.seldevan.mall.manager.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of a shop's goods: the hit count, the goods and the search facets. */
public class mProduct implements Serializable {
    public int count;
    public ArrayList<Goods> goods;
    public Facet facet;
}
