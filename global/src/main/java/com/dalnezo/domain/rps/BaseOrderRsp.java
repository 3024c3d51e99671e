package com.dalnezo.domain.rps;

/**
 * 创建订单请求用返回信息
 */
public class BaseOrderRsp extends BasePayRsp {
    /**
     * Order number carried back by the order-creation reply, shared by the Alipay and WeChat
     * responses.
     */
    private String payOrderNo;
    /**
     * @return the payOrderNo
     */
    public String getPayOrderNo() {
        return payOrderNo;
    }
    /**
     * @param payOrderNo the payOrderNo to set
     */
    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

}
