/*
 * Holds one pay request's values as plain strings set and read through accessors. Nothing here
 * validates, signs or converts them, so sign and the rest reach the pay client exactly as the
 * server gave them.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

/** The fields of a WeChat pay request, as the server gives them. */
public class WXPayment {
    /**
     * Every field starts null until its setter runs.
     */
    private String appid, partnerid, prepayid, pack, noncestr, timestamp, sign, errcode, errmsg;

    public String getAppid() { return appid; }
    public void setAppid(String v) { appid = v; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String v) { partnerid = v; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String v) { prepayid = v; }
    public void setPack(String v) { pack = v; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String v) { noncestr = v; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String v) { timestamp = v; }
    public String getSign() { return sign; }
    public void setSign(String v) { sign = v; }
    public void setErrcode(String v) { errcode = v; }
    public void setErrmsg(String v) { errmsg = v; }
}
