/*
 * Generic holder that pairs one page of items in data with the count across all pages in total,
 * read and written through plain accessors.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of a list and the total count. */
public class Page<T> implements Serializable {
    private int total;
    private ArrayList<T> data;

    public int getTotal() { return total; }

    public void setTotal(int total) { this.total = total; }

    public ArrayList<T> getData() { return data; }

    public void setData(ArrayList<T> data) { this.data = data; }
}
