/*
 * Collects order inputs (tax details, order ids, shop, payment, address, delivery, card and
 * coupon) as public fields over BaseParam. Only some of them have accessors; the rest, such as
 * payment, tradeId and couponType, are reached through the fields directly.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class OrderParam extends BaseParam {

    public String taxTitle;
    public String referees;
    public String taxType;
    public String taxContent;
    public String orderIds;
    public String cancelReason;
    public String jlSaler;
    public String orderId;
    public String code;
    public String shopId;
    public String shopType;
    public String key;
    public String bankCode;
    public String platformSource;
    /**
     * buy_type and buyType are separate fields, so a value set on one is not seen through the
     * other.
     */
    public String buy_type;
    public String addrId;
    public String deliveryId;
    /**
     * cardId is a primitive long, so it starts at 0 rather than null, and an unset card cannot be
     * told apart from an id of 0.
     */
    public long cardId;
    public String couponType;
    public String areaInfo;
    public String buyType;
    public String payment;
    public String tradeId;
    public String payment_entry;
    public String shopTypes;

    public OrderParam() {

    }

    public String getAddrId() {
        return addrId;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public String getJlSaler() {
        return jlSaler;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTaxContent() {
        return taxContent;
    }

    public String getTaxTitle() {
        return taxTitle;
    }

    public String getTaxType() {
        return taxType;
    }

    /**
     * The getter is named getkey with a lowercase k, while the setter is setKey; both work on the
     * same key field.
     */
    public String getkey() {
        return key;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setJlSaler(String jlSaler) {
        this.jlSaler = jlSaler;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTaxContent(String taxContent) {
        this.taxContent = taxContent;
    }

    public void setTaxTitle(String taxTitle) {
        this.taxTitle = taxTitle;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }
}
