/*
 * Carries a seller id and an area id as strings over BaseParam, each a public field with a getter
 * and setter and no default, so both start null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CustomerParam extends BaseParam {
    public String sellerId;
    public String areaId;

    public String getAreaId() {
        return areaId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
