/*
 * Request parameters that ask for a campaign's remaining shakes by its code alone.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A shake campaign's remaining shakes. */
public class ShakeTimesParam extends BaseParam {
    public String code;

    public void setCode(String code) { this.code = code; }
}
