package com.dalnezo.domain.rps;

import com.dalnezo.domain.Voucher;

import java.util.List;

/**
 * 查询订单结果
 */
public class QueryOrderRsp extends BasePayRsp {
    //支付订单号
    private String payOrderNo;
    //支付到的单位流水号
    private String unitPayOrderNo;
    //支付到的其它平台订单号
    private String otherPayOrderNo;
    //交易标识
    private String txFlag;
    //商家实收金额
    private String netAmt;
    //交易金额
    private String txAmt;
    //交易支付更新后的状态 ,参考支付状态参数
    private String payStatus;
    //支付日期
    private String payDate;
    //支付时间
    private String payTime;
    //支付渠道     "ALIPAY"  //  支付宝    "WXPAY"   //微信
    private String payChannel;
    private List<Voucher> voucher_detail_list;


    /**
     * @return the payOrderNo
     */
    public String getPayOrderNo() {
        // Order number that this query result refers to.
        return payOrderNo;
    }

    /**
     * @param payOrderNo
     *            the payOrderNo to set
     */
    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    /**
     * @return the unitPayOrderNo
     */
    public String getUnitPayOrderNo() {
        return unitPayOrderNo;
    }

    /**
     * @param unitPayOrderNo
     *            the unitPayOrderNo to set
     */
    public void setUnitPayOrderNo(String unitPayOrderNo) {
        this.unitPayOrderNo = unitPayOrderNo;
    }

    /**
     * @return the otherPayOrderNo
     */
    public String getOtherPayOrderNo() {
        return otherPayOrderNo;
    }

    /**
     * @param otherPayOrderNo
     *            the otherPayOrderNo to set
     */
    public void setOtherPayOrderNo(String otherPayOrderNo) {
        this.otherPayOrderNo = otherPayOrderNo;
    }

    /**
     * @return the txFlag
     */
    public String getTxFlag() {
        return txFlag;
    }

    /**
     * @param txFlag
     *            the txFlag to set
     */
    public void setTxFlag(String txFlag) {
        this.txFlag = txFlag;
    }

    /**
     * @return the netAmt
     */
    public String getNetAmt() {
        // Amounts here are strings as received; parse them before any arithmetic.
        return netAmt;
    }

    /**
     * @param netAmt
     *            the netAmt to set
     */
    public void setNetAmt(String netAmt) {
        this.netAmt = netAmt;
    }

    /**
     * @return the txAmt
     */
    public String getTxAmt() {
        return txAmt;
    }

    /**
     * @param txAmt
     *            the txAmt to set
     */
    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    /**
     * @return the payStatus
     */
    public String getPayStatus() {
        // Status codes come from the payment platform and are compared as strings.
        return payStatus;
    }

    /**
     * @param payStatus
     *            the payStatus to set
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * @return the payDate
     */
    public String getPayDate() {
        return payDate;
    }

    /**
     * @param payDate
     *            the payDate to set
     */
    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * @return the payTime
     */
    public String getPayTime() {
        return payTime;
    }

    /**
     * @param payTime
     *            the payTime to set
     */
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * @return the payChannel
     */
    public String getPayChannel() {
        // Expected values include "ALIPAY" and "WXPAY"; compare them exactly, since a different
        // spelling will not match.
        return payChannel;
    }

    /**
     * @param payChannel
     *            the payChannel to set
     */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * @return the voucher_detail_list
     */
    public List<Voucher> getVoucher_detail_list() {
        // May be null when the reply carries no voucher details.
        return voucher_detail_list;
    }

    /**
     * @param voucher_detail_list the voucher_detail_list to set
     */
    public void setVoucher_detail_list(List<Voucher> voucher_detail_list) {
        this.voucher_detail_list = voucher_detail_list;
    }

}
