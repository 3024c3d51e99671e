package com.dalnezo.domain.rps;

public class QueryRfdRsp extends BasePayRsp {
    //通联退款订单号
    private String rfdOrderNo;
    //统一商家支付订单号
    private String unitRfdOrderNo;
    //其它平台退款订单号
    private String otherRfdOrderNo;
    //退款金额
    private String rfdAmt;
    //支付更新后的状态  0：退款中；1：退款成功；2：退款失败；3：状态未明
    private String rfdStatus;
    //退款日期
    private String rfdDate;
    //退款时间
    private String rfdTime;

    /**
     * @return the rfdOrderNo
     */
    public String getRfdOrderNo() {
        return rfdOrderNo;
    }

    /**
     * @param rfdOrderNo
     *            the rfdOrderNo to set
     */
    public void setRfdOrderNo(String rfdOrderNo) {
        this.rfdOrderNo = rfdOrderNo;
    }

    /**
     * @return the unitRfdOrderNo
     */
    public String getUnitRfdOrderNo() {
        return unitRfdOrderNo;
    }

    /**
     * @param unitRfdOrderNo
     *            the unitRfdOrderNo to set
     */
    public void setUnitRfdOrderNo(String unitRfdOrderNo) {
        this.unitRfdOrderNo = unitRfdOrderNo;
    }

    /**
     * @return the otherRfdOrderNo
     */
    public String getOtherRfdOrderNo() {
        return otherRfdOrderNo;
    }

    /**
     * @param otherRfdOrderNo
     *            the otherRfdOrderNo to set
     */
    public void setOtherRfdOrderNo(String otherRfdOrderNo) {
        this.otherRfdOrderNo = otherRfdOrderNo;
    }

    /**
     * @return the rfdAmt
     */
    public String getRfdAmt() {
        // Amount stays a string here, unlike the Integer rfdAmt in RfdReq.
        return rfdAmt;
    }

    /**
     * @param rfdAmt
     *            the rfdAmt to set
     */
    public void setRfdAmt(String rfdAmt) {
        this.rfdAmt = rfdAmt;
    }

    /**
     * @return the rfdStatus
     */
    public String getRfdStatus() {
        // "0" means refund in progress, "1" success, "2" failure and "3" status unknown; a "0" or
        // "3" calls for querying again later.
        return rfdStatus;
    }

    /**
     * @param rfdStatus
     *            the rfdStatus to set
     */
    public void setRfdStatus(String rfdStatus) {
        this.rfdStatus = rfdStatus;
    }

    /**
     * @return the rfdDate
     */
    public String getRfdDate() {
        return rfdDate;
    }

    /**
     * @param rfdDate
     *            the rfdDate to set
     */
    public void setRfdDate(String rfdDate) {
        this.rfdDate = rfdDate;
    }

    /**
     * @return the rfdTime
     */
    public String getRfdTime() {
        return rfdTime;
    }

    /**
     * @param rfdTime
     *            the rfdTime to set
     */
    public void setRfdTime(String rfdTime) {
        this.rfdTime = rfdTime;
    }

}
