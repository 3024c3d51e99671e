/*
 * Extends BaseResult; data is one OrderDataResult.
 */
package com.seldevan.mall.manager.bean.order;

import com.seldevan.mall.manager.bean.BaseResult;

/** The answer of mall.order.info.get. */
public class OrderDetailResult extends BaseResult {
    public OrderDataResult data;
}
