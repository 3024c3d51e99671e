/*
 * Builds the appPayToken request. The constructor fixes the type, and the caller fills the date,
 * time, device, payment way, both order numbers and the amount through setters. The answer is read
 * as PayTokenRsp. The fields have no getters, so they are only read outside this class.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.PayTokenRsp;

/** Asks the gateway for the token of one payment way (txType = the way's KEY) for an order. */
public class PayTokenReq extends BasePayReq {
    private String txDate;
    private String txTime;
    private String deviceId;
    private String deviceType;
    private String txType;
    private String payOrderNo;
    private String merOrderNo;
    /**
     * The amount is held as a string, in whatever form the caller passes it.
     */
    private String orderAmt;

    public PayTokenReq() {
        this.type = "appPayToken";
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Selects the payment way; per the class note this is that way's KEY.
     */
    public void setTxType(String txType) {
        this.txType = txType;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    @Override
    public Class<? extends BasePayRsp> getRspClass() {
        return PayTokenRsp.class;
    }
}
