/*
 * Serializable facet entry: id and name are text, and count is an integer tally.
 */
package com.seldevan.mall.manager.bean.shop;

import java.io.Serializable;

/** A category facet of a search: id, name and how many goods it holds. */
public class Cate implements Serializable {
    public String id, name;
    public int count;
}
