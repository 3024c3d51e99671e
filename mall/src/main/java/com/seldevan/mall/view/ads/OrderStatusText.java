/*
 * Maps raw order fields to display texts; the pay status counts as paid only when it equals the
 * paid value the caller passes in.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;

/** Texts of an order's states: pay status 0/1, ship status 0/1, order status active/finish/dead/canceling. */
public class OrderStatusText {
    public static String getPayStatusText(long payStatus, long paid, String orderStatus) {
        // A dead order shows the cancelled text whatever its pay status.
        if ("dead".equals(orderStatus)) return "已取消";
        return payStatus == paid ? "已付款" : "待付款";
    }

    public static String getShipStatusText(long shipStatus) {
        return shipStatus == 1 ? "已发货" : "待发货";
    }

    public static String getStatusText(Context c, long payStatus, long paid, String orderStatus, long shipStatus) {
        // The order status wins over pay and ship status, checked in the order finish, dead,
        // canceling. For example, payStatus 1, paid 1, status active and shipStatus 0 reach the
        // last line and give the awaiting-shipment text.
        if ("finish".equals(orderStatus)) return "交易完成";
        if ("dead".equals(orderStatus)) return "订单已取消";
        if ("canceling".equals(orderStatus)) return "取消中";
        if (payStatus != paid) return "等待付款";
        return shipStatus == 1 ? "商品已发出，请注意查收" : "已付款，等待商家发货";
    }
}
