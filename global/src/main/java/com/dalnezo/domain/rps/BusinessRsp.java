/*
 * Reply with three string fields that can be read directly, since they are public, or through the
 * accessor pairs. ysBal stays a string, so any arithmetic on it needs parsing first.
 */
package com.dalnezo.domain.rps;

public class BusinessRsp extends BasePayRsp {


    public String ysBal;//余额
    public String siebelId;//工号
    public String userId;

    public String getSiebelId() {
        return siebelId;
    }

    public void setSiebelId(String siebelId) {
        this.siebelId = siebelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getYsBal() {
        return ysBal;
    }

    public void setYsBal(String ysBal) {
        this.ysBal = ysBal;
    }
}
