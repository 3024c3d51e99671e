/*
 * Carries an orderCode and an orderId as public string fields over BaseParam, with no accessors.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class GaobiParam extends BaseParam {

    public String orderCode;

    public String orderId;
}
