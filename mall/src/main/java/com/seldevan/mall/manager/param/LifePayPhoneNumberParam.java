/*
 * Holds a phone recharge request as private strings over BaseParam, reachable only through
 * accessors. The amount stays a string, and nothing here parses or checks it.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LifePayPhoneNumberParam extends BaseParam {

    private String phoneNumber;  //手机号码
    private String moneyType;    // 充值币种
    private String rechargeMoney; //充值金额
    private String cipherKey;        //钱包密钥
    private String payPwd;        //支付密码

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Overrides the BaseParam getter, so code holding this object as a BaseParam reads this
     * class's own private cipherKey.
     */
    @Override
    public String getCipherKey() {
        return cipherKey;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    /**
     * Paired with the getter override above, so that setting and reading cipherKey through a
     * BaseParam reference both use the private field here.
     */
    @Override
    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

}
