/*
 * Extends BaseResult with the pay methods offered for one order, as a list of Payments.
 */
package com.seldevan.mall.manager.bean.pay;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.Payments;

import java.util.List;

/** The pay methods offered for an order (mall.pay.method.get). */
public class PaymentsInfo extends BaseResult {
    public List<Payments> data;
}
