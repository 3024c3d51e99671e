/*
 * Advert request fields. zoneId has accessors, while advertId is reached only as a public field.
 */
package com.seldevan.mall.manager.param.middle;

import com.seldevan.mall.manager.param.base.BaseParam;

public class AdvertParam extends BaseParam {
    public String zoneId;
    public String advertId;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
