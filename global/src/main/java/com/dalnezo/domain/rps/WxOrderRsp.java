package com.dalnezo.domain.rps;

/**
 *安卓SDK使用的参数
 */
public class WxOrderRsp extends BaseOrderRsp {
    //TODO 此处参数多级别获取

    private String payToken;

    /**
     * @return the payToken
     */
    public String getPayToken() {
        // Token passed to the WeChat pay SDK when starting the payment.
        return payToken;
    }

    /**
     * @param payToken
     *            the payToken to set
     */
    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
