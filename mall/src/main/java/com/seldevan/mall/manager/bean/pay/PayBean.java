/*
 * Extends BaseResult with the pay methods offered for one shop type, as a list of Payments.
 */
package com.seldevan.mall.manager.bean.pay;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.Payments;

import java.util.List;

/** The pay methods of a shop type (mall.pay.method.shoptype.get). */
public class PayBean extends BaseResult {
    public List<Payments> data;
}
