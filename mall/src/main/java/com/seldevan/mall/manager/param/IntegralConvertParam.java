/*
 * Holds one integral amount as a public string over BaseParam, also reachable through its getter
 * and setter.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class IntegralConvertParam extends BaseParam {
    public String integral;//兑换积分

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
