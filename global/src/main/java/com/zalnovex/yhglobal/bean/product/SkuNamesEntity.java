/*
 * A serializable holder that pairs a specification name with its list of ValuesEntity items.
 */
package com.zalnovex.yhglobal.bean.product;

import java.io.Serializable;
import java.util.ArrayList;

/** One specification of a product (e.g. colour) and its values. */
public class SkuNamesEntity implements Serializable {
    public String name;
    public ArrayList<ValuesEntity> values;
}
