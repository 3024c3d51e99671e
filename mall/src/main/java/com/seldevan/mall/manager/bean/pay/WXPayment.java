/*
 * Holder for a pay request that is filled one setter at a time. It is not Serializable, and
 * errcode and errmsg travel in the same object as the request fields.
 */
package com.seldevan.mall.manager.bean.pay;

/** A WeChat pay request (prepay id and signature). */
public class WXPayment {
    private String appid, errcode, errmsg, noncestr, pack, partnerid, prepayid, sign, timestamp;

    public void setAppid(String appid) { this.appid = appid; }

    public void setErrcode(String errcode) { this.errcode = errcode; }

    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }

    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }

    public void setPack(String pack) { this.pack = pack; }

    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }

    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }

    /**
     * sign and timestamp are kept as strings exactly as they were set; nothing here builds or
     * checks them.
     */
    public void setSign(String sign) { this.sign = sign; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
