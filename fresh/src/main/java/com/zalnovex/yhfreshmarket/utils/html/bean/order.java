/*
 * Holds the order id for a web page's setup info; null until set.
 */
package com.zalnovex.yhfreshmarket.utils.html.bean;

public class order {
    public String id;
}
