/*
 * Six public string fields describing one payment launch request, all null until assigned.
 */
package com.dalnezo.domain.rps;

/**
 * 微信调起支付请求类
 */
public class WxPayObj {

    public String prepayid;

    public String noncestr;

    public String appid;

    public String timestamp;

    public String partnerid;

    public String sign;

}
