/*
 * Request parameters for a member-card call; sessionId and password have no setter and are
 * assigned directly.
 */
package com.seldevan.mall.manager.param.vip;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A member-card login or card check. */
public class VipVerifyParam extends BaseParam {
    public String cardNo, sessionId, password;

    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
}
