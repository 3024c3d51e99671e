/*
 * Serializable leaf of a shop's class tree, listed in CatePrient.childList.
 */
package com.seldevan.mall.manager.bean.shop;

import java.io.Serializable;

/** A shop's sub-class of goods. */
public class CateChild implements Serializable {
    public String id, name;
}
