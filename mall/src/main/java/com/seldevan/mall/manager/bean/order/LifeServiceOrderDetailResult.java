/*
 * Extends BaseResult; data is one LifeServiceOrderDetailData record.
 */
package com.seldevan.mall.manager.bean.order;

import com.seldevan.mall.manager.bean.BaseResult;

/** The answer of local.commodity.userorder.details. */
public class LifeServiceOrderDetailResult extends BaseResult {
    public LifeServiceOrderDetailData data;
}
