/*
 * Holds a province id, a city id and a customer account number as private strings over BaseParam,
 * read and written only through getters and setters. None of them is checked or given a default,
 * so each starts null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LifePayQueryDebtParam extends BaseParam {

    private String provinceID; //省id
    private String cityID; //市id
    private String userNumber;//客户账号

    public String getProvinceID() {
        return provinceID;
    }

    public String getCityID() {
        return cityID;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
