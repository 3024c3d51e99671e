/*
 * Carries order status, paging, a refund reason and two separate id fields, orderid and orderId,
 * as public strings over BaseParam.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LifeServiceOrderParam extends BaseParam {
    public String orderStatus;
    public String orderid;
    public String page;
    public String pageSize;
    public String orderId;
    public String refundReason;
}
