/*
 * Two calls built on BaseService. Each fills an SmsParam, sends it with ApiUtils.reqGetAuth, keeps
 * the raw reply in the inherited jsonData and turns that reply into a Response. Because jsonData
 * is shared, each call reads its own reply right after sending.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.SmsParam;

/** The SMS codes of a phone change: sent (the reply's seq in a VerCode), then checked with that seq. */
public class SmsService extends BaseService {
    /**
     * The reply is parsed as a VerCode. If parsing throws VNullPointerException, the method falls
     * back to validateMessage, so a reply without that data still gives a Response instead of an
     * exception.
     */
    public Response sendPWSmsCode(String phone) {
        SmsParam p = new SmsParam();
        p.phone = phone;
        p.setMethod("zalnovex.mobile.mall.register.mobile.sms.send");
        jsonData = ApiUtils.reqGetAuth(p);
        try {
            return parseToJsonData(jsonData, VerCode.class);
        } catch (VNullPointerException e) {
            return validateMessage(jsonData);
        }
    }

    /**
     * Returns only the Response from validateMessage; no data object is parsed from this reply.
     */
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
