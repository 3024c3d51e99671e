/*
 * Request for the list of supported third-party payment ways, carrying buyType, the order date and
 * time, and a merchant id, all null until set. The no-argument constructor tags type as
 * "getCashierDesk", and getRspClass returns PayWayRsp.class as the expected reply type. INewWay
 * declares no members, so implementing it only marks this class as that kind of request.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.PayWayRsp;

/**
 *  获取可支持的第三方支付列表
 */
public class PayWayReq extends BasePayReq implements INewWay{

    /**
     * 1-食堂包间，
     * 2-现金，
     * 3-移动集采，
     */
    private String buyType;

    /**
     * 交易日期（订单日期）
     */
    private String txDate;
    /**
     * 交易时间
     */
    private String txTime;
    /**
     * 商户-用商户自己定义的编号(订单信息-商家公司名称编号)
     */
    private String siebelId;

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }
    public String getSiebelId() {
        return siebelId;
    }

    public void setSiebelId(String siebelId) {
        this.siebelId = siebelId;
    }

    public String getTxDate() {
        return txDate;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public PayWayReq() {
        this.type = "getCashierDesk";
    }

    /**
     * 得到返回参数类型
     * @return
     */
    public Class<? extends BasePayRsp> getRspClass() {
        return PayWayRsp.class;
    }


}
