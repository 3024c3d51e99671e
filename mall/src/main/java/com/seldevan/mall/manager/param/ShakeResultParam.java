/*
 * Request parameters for one shake: the campaign code and the city id, both text, set through the
 * setters or directly.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** One shake: the campaign code and the city. */
public class ShakeResultParam extends BaseParam {
    public String code, cityId;

    public void setCode(String code) { this.code = code; }

    public void setCityId(String cityId) { this.cityId = cityId; }
}
