/*
 * Extends BaseResult; PayData names the pay type and the order and carries either a pay address or
 * a params string.
 */
package com.seldevan.mall.manager.bean.pay;

import com.seldevan.mall.manager.bean.BaseResult;

/** The answer to a pay request: the pay form or parameters for the chosen method. */
public class PayResult extends BaseResult {
    public PayData data;

    public static class PayData {
        public String payType, orderId, payUrl, params;
    }
}
