/*
 * Request parameters for fetching orders: either one order by id or a page filtered by order, pay
 * and ship status, all passed as text.
 */
package com.seldevan.mall.manager.param.apporder;

import com.seldevan.mall.manager.param.base.BaseParam;

/** One app order by id, or a page of orders by status (unset values are left out of the request). */
public class AppOrderGetParam extends BaseParam {
    public String orderId, orderStatus, payStatus, shipStatus;
    /**
     * These are Integer rather than int so an unset page stays null instead of 0; the setters take
     * an int and box it.
     */
    public Integer pageNo, pageSize;

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }

    public void setPayStatus(String payStatus) { this.payStatus = payStatus; }

    public void setShipStatus(String shipStatus) { this.shipStatus = shipStatus; }

    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
