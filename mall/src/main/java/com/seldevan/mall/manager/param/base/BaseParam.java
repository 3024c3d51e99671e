/*
 * Common request fields for the parameter classes that extend it. Defaults are set at
 * construction, and the timestamp is computed on demand.
 */
package com.seldevan.mall.manager.param.base;

import com.seldevan.mall.manager.user.CityManager;

import java.io.Serializable;

public class BaseParam implements Serializable {
    /**
     * Each new instance starts with "android" unless a caller overwrites it.
     */
    public String platformSource = "android";

    public String token;
    public String appId;
    public String pk;
    public String method;
    public String cipherKey;
    /**
     * 地区编码
     */
    public String areaId;

    public String identify;

    public String deviceId;



    /**
     * Copies the area id from the CityManager singleton's current city once, at construction. An
     * object built before a city change keeps the value it read then.
     */
    public BaseParam(){
        areaId = CityManager.getInstance().getCity().getAreaId();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Worked out on every call in whole seconds by integer division, so 5,999 ms gives 5. There is
     * no stored field or setter behind it.
     */
    public long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }




}
