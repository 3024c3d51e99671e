/*
 * Serializable holder for an order's invoice fields, read and written directly with no accessors.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/** An order's invoice: its kind, title and content. */
public class Tax implements Serializable {
    public String type, title, content;
}
