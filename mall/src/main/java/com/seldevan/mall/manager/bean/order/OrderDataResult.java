/*
 * Serializable order detail used by the detail reply, by order pages and by the logistics list.
 * The fee and total fields are longs in fen, while item prices and the promotion amount arrive as
 * text.
 */
package com.seldevan.mall.manager.bean.order;

import com.seldevan.mall.manager.bean.LogisticsInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** An order's detail (mall.order.info.get): status, address, goods, promotions, amounts in fen. */
public class OrderDataResult implements Serializable {
    public String orderId, orderStatus, payment, paymentZh, shipping, shipName, shipAddr, shipMobile, memo;
    public String orderCreateTime, groupType, taxTitle, taxContent, orderPromotionAmount;
    /**
     * A long can hold fen totals above the int limit of 2,147,483,647 fen; payStatus and
     * shipStatus share this line as numeric codes.
     */
    public long payStatus, shipStatus, expressFee, totalPayAmount, totalRealPayAmount;
    public int isDelivery;
    public boolean allowCancel, isConfirmReceipt;
    public SelfArea orderSelfArea;
    public LogisticsInfo.LogisticsData logisticsDetailInfo;
    public ArrayList<OrderItemData> orderItemsList;
    public ArrayList<OrderPmt> orderPmtList;

    public static class SelfArea implements Serializable {
        public String name, address, tel;
    }

    /**
     * One goods line, with price as text and buyNum as an integer count.
     */
    public static class OrderItemData implements Serializable {
        public String productId, goodsId, name, image, spec, price;
        public int buyNum;
    }

    /**
     * One promotion applied to the order: the tool's name and its ad text.
     */
    public static class OrderPmt implements Serializable {
        public String toolName, ad;
    }
}
