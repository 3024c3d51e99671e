package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.param.SmsParam;

/** The SMS codes of a phone change: sent to the new number, then checked (with the image code and its seq). */
public class SmsService extends BaseService {
    public Response sendPWSmsCode(String phone) {
        SmsParam p = new SmsParam();
        p.phone = phone;
        p.setMethod("zalnovex.mobile.mall.register.mobile.sms.send");
        jsonData = ApiUtils.reqGetAuth(p);
        return validateMessage(jsonData);
    }

    public Response checkSmsCode(String phone, String code, String verifyCode) {
        SmsParam p = new SmsParam();
        p.phone = phone;
        p.code = code;
        p.verifyCode = verifyCode;
        p.setMethod("zalnovex.mobile.verify.mobile.sms");
        jsonData = ApiUtils.reqGetAuth(p);
        return validateMessage(jsonData);
    }
}
