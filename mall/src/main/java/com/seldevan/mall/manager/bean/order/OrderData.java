/*
 * Serializable list of order details; data starts out as an empty list, so it is not null unless
 * it is reassigned.
 */
package com.seldevan.mall.manager.bean.order;

import java.io.Serializable;
import java.util.ArrayList;

/** The orders whose parcels are followed on the logistics screen. */
public class OrderData implements Serializable {
    public ArrayList<OrderDataResult> data = new ArrayList<OrderDataResult>();
}
