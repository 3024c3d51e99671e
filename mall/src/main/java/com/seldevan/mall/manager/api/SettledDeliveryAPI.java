/*
 * loadSettledDelivery sends a SettledDeliveryParam as a GET to the base gateway through a fresh
 * ParametersUtils and returns the raw response, keeping no state.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.SettledDeliveryParam;

/**
 * 入驻店的api
 */
public class SettledDeliveryAPI {

    public String loadSettledDelivery(SettledDeliveryParam param){
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

}
