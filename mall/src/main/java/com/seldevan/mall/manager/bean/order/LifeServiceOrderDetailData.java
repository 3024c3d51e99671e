/*
 * Serializable detail of a life-service order: amounts and times arrive as text, status and counts
 * as integers, and a nested record holds the refund.
 */
package com.seldevan.mall.manager.bean.order;

import java.io.Serializable;

/** A life-service order's detail (local.commodity.userorder.details); status 2 paid, 4 used, 5/6 refund, 8 closed. */
public class LifeServiceOrderDetailData implements Serializable {
    public String orderNo, goodsName, image, storeName, address, tel, contact, createTime, beginTime, endTime;
    public String deliveryType, payType, refundType, refundOrderNo, statusDesc, price, goodsAmount;
    public int status, refunding, goodsQuantity;
    public Refund commodityOrderRefund;

    /**
     * The refund's amount and time, both kept as text.
     */
    public static class Refund implements Serializable {
        public String refundAmount, refundTime;
    }
}
