/*
 * The read-only answer of the appPayToken request. It holds the pay order number, the token that
 * the client hands to the chosen payment way, and the address of the result page.
 */
package com.dalnezo.domain.rps;

/** The token of a payment (chat-app pay parameters, Alipay order string or web cashier address) and the result page. */
public class PayTokenRsp extends BasePayRsp {
    private String payOrderNo;
    private String payToken;
    private String payResultUrl;

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPayResultUrl() {
        return payResultUrl;
    }
}
