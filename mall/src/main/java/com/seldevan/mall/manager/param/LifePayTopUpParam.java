/*
 * Holds a top-up request as private strings over BaseParam: province and city ids, company code,
 * customer number, currency type, amount, wallet key and pay password. They are reachable only
 * through accessors. Nothing here parses or validates the amount or the ids, and every field
 * starts null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LifePayTopUpParam extends BaseParam {

    private String provinceID; //省id
    private String cityID; //市id
    private String companyCode;//公司代码
    private String userNumber;//客户编号
    private String moneyType;    //充值币种
    private String rechargeMoney;//充值金额
    private String cipherKey;        //钱包密钥
    private String payPwd;        //支付密码

    /**
     * Overrides the BaseParam getter, so code working through a BaseParam reference reads this
     * class's private cipherKey.
     */
    @Override
    public String getCipherKey() {
        return cipherKey;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public String getUserNumber() {
        return userNumber;
    }

    /**
     * Paired with the getter override above, so that setting and reading cipherKey through a
     * BaseParam reference both use the private field here and not some other storage.
     */
    @Override
    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
