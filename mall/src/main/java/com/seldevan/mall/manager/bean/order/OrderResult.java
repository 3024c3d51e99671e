/*
 * Extends BaseResult with a page of OrderDataResult and, in total, the count across all pages.
 */
package com.seldevan.mall.manager.bean.order;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

/** A page of orders. */
public class OrderResult extends BaseResult {
    public ArrayList<OrderDataResult> data;
    public int total;
}
