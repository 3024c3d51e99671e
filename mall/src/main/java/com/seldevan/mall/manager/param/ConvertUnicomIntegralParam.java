/*
 * Holds a phone number and an integral amount as private strings over BaseParam, so they can be
 * reached only through the getters and setters.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ConvertUnicomIntegralParam extends BaseParam {
    private String phone;//手机号码
    private String integral;//兑换积分

    public String getIntegral() {
        return integral;
    }

    public String getPhone() {
        return phone;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
