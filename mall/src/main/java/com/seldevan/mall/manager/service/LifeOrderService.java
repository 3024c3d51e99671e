/*
 * Sends life-service order requests: a paged order list, a refund and one order's details, each
 * through ApiUtils.reqGetAuth. Each method fills a LifeServiceOrderParam and stores the reply in
 * the inherited jsonData field. The reply is then either validated or parsed into a result class.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.LifeServiceOrderListResult;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.order.LifeServiceOrderDetailResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.LifeServiceOrderParam;

/**
 * 生活服务订单
 */
public class LifeOrderService extends BaseService {

    /**
     * 订单列表
     */
    public Response getOrdersAll(int status, int pageIndex, int pageSize) throws VNullPointerException {
        LifeServiceOrderParam param = new LifeServiceOrderParam();
        // Page index and size are sent as text; status -1 sends no order status, and any other
        // value is sent as given, e.g. 2 becomes "2".
        param.page = String.valueOf(pageIndex);
        param.pageSize = String.valueOf(pageSize);
        if (status != -1) {
            param.orderStatus = String.valueOf(status);
        }
        param.setMethod("zalnovex.mobile.local.commodity.order.list");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, LifeServiceOrderListResult.class);
    }

    /**
     * 退款
     */
    public Response doRefundOrder(String refundReason, String orderId) {
        // Returns only the validation result; the order id is set on the orderid field, while the
        // detail request below uses orderId.
        LifeServiceOrderParam param = new LifeServiceOrderParam();
        param.refundReason = refundReason;
        param.orderid = orderId;
        param.setMethod("zalnovex.mobile.local.commodity.order.refund");
        jsonData = ApiUtils.reqGetAuth(param);
        return validateMessage(jsonData);
    }

    /**
     * 订单详情
     */
    public Response getOrderDetailInfo(String orderId) throws VNullPointerException {
        LifeServiceOrderParam param = new LifeServiceOrderParam();
        param.orderId = orderId;
        param.setMethod("zalnovex.mobile.local.commodity.userorder.details");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, LifeServiceOrderDetailResult.class);
    }
}
