/*
 * Holds a location as four public strings over BaseParam, each starting as an empty string rather
 * than null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class NearMarketParam extends BaseParam {

    public String provice = "";
    public String city = "";
    public String county = "";
    public String street = "";

}
