/*
 * Serializable top level of a shop's two-level class tree; childList holds its CateChild leaves.
 */
package com.seldevan.mall.manager.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

/** A shop's class of goods and its sub-classes. */
public class CatePrient implements Serializable {
    public String id, name;
    public ArrayList<CateChild> childList;
}
