/*
 * Serializable name-value pair for one line of a product's parameter table.
 */
package com.seldevan.mall.manager.bean.product;

import java.io.Serializable;

/** One line of a product's basic parameters: name and value. */
public class BasicInfo implements Serializable {
    public String name, value;
}
