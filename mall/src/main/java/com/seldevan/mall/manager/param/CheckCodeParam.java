/*
 * Bundles a mobile number, a captcha, an smsType and a second captcha value, captchaOld, as
 * strings on top of BaseParam. Each is a public field with a getter and setter, and nothing here
 * checks format or presence.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CheckCodeParam extends BaseParam {

    public String captcha;
    public String mobile;
    public String  smsType;
    public String captchaOld;


    /**
     * Leaves all four fields null until they are set.
     */
    public CheckCodeParam(){

    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCaptchaOld() {
        return captchaOld;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCaptchaOld(String captchaOld) {
        this.captchaOld = captchaOld;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
