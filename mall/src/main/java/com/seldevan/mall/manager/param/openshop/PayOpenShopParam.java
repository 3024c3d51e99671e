/*
 * Carries an order serial with a cipher key, a money type and a payment password for a payment
 * request.
 */
package com.seldevan.mall.manager.param.openshop;

import com.seldevan.mall.manager.param.base.BaseParam;

public class PayOpenShopParam extends BaseParam {

    public String orderSerial;
    public String cipherKey;
    public String moneyType;
    public String payPwd;

}
