/*
 * Wraps four server methods for the member's UnionPay cards. Each method builds a UUPayParam, sets
 * its method name, sends it through ApiUtils and turns the JSON reply into a Response. Three of
 * them go through call, which uses the authenticated request. verfyUUPay instead sends a plain
 * request of its own. The last raw reply is also left in the inherited jsonData field.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.uupay.UUPayList;
import com.seldevan.mall.manager.bean.uupay.UUPayResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.UUPayParam;

/** The member's UnionPay (UU pay) cards: list, bind check, account check, and points to card conversion. */
public class UUPayService extends BaseService {
    /**
     * Shared path for the authenticated calls. With a bean class, the reply's data is parsed into
     * obj. With null, only success and message are checked, as for the conversion, which expects
     * no object back.
     */
    private Response call(UUPayParam param, String method, Class<?> bean) throws VNullPointerException {
        param.setMethod(method);
        jsonData = ApiUtils.reqGetAuth(param);
        return bean == null ? validateMessage(jsonData) : parseJsonData(jsonData, bean);
    }

    /** obj = UUPayList. */
    public Response getUUPayList() throws VNullPointerException {
        return call(new UUPayParam(), "zalnovex.mobile.uupay.card.list", UUPayList.class);
    }

    /** Checks a phone and bank card for binding (before login: the binding opens from the login view); obj = UUPayResult. */
    public Response verfyUUPay(String phoneNo, String bankNo) throws VNullPointerException {
        UUPayParam p = new UUPayParam();
        p.phoneNo = phoneNo;
        p.bankNo = bankNo;
        p.setMethod("zalnovex.mobile.uupay.verify");
        // reqGet rather than reqGetAuth, unlike the other methods here. The check is made before
        // login, per the method's own comment.
        jsonData = ApiUtils.reqGet(p);
        return parseJsonData(jsonData, UUPayResult.class);
    }

    /** Checks a card number (is it registered, a member, a VIP); obj = UUPayResult. */
    public Response verfyUUPayAuth(String bankAccountNo) throws VNullPointerException {
        UUPayParam p = new UUPayParam();
        p.bankAccountNo = bankAccountNo;
        return call(p, "zalnovex.mobile.uupay.auth.verify", UUPayResult.class);
    }

    /** Converts points to the card. */
    public Response convertUnioIntegral(String integral, String bankAccountNo) throws VNullPointerException {
        UUPayParam p = new UUPayParam();
        p.integral = integral;
        p.bankAccountNo = bankAccountNo;
        return call(p, "zalnovex.mobile.uupay.integral.convert", null);
    }
}
